package app.data.model.enquiry;

public class EnquiryListActivityModel {
}
