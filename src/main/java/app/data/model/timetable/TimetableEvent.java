package app.data.model.timetable;

public class TimetableEvent {
}
