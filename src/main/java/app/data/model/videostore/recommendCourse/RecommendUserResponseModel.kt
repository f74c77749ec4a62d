/*
 * Declares an empty class with no fields and no members beyond its default constructor.
 */
package app.data.model.videostore.recommendCourse

class RecommendUserResponseModel {
}
