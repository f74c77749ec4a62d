/*
 * Field-less type; an instance carries no values.
 */
package app.data.model.cms.test;

public class TestGetResponse {
}
