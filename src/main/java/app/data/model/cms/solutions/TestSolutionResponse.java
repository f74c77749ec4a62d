/*
 * Has no fields, so binding a response to it keeps no data.
 */
package app.data.model.cms.solutions;

public class TestSolutionResponse {
}
