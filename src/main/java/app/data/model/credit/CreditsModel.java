package app.data.model.credit;

/**
 * Field-less type, so instances carry no values.
 */
public class CreditsModel {
}
