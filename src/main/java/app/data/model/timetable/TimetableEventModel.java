package app.data.model.timetable;

public class TimetableEventModel {
}
