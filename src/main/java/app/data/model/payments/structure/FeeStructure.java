package app.data.model.payments.structure;

public class FeeStructure {
}
