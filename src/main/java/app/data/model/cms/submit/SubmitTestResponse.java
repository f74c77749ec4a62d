/*
 * Declares no fields, so Gson maps nothing into this type.
 */
package app.data.model.cms.submit;

public class SubmitTestResponse {
}
