package app.data.model.caretaker;

public class GetCaretakersModel {
}
