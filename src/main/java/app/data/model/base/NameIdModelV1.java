/*
 * Adds nothing to BaseResponseModel; it parses only status and message.
 */
package app.data.model.base;

public class NameIdModelV1 extends BaseResponseModel {
}
