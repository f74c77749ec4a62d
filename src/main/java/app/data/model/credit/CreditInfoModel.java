package app.data.model.credit;

/**
 * Declares no fields; binding JSON to it keeps nothing.
 */
public class CreditInfoModel {
}
