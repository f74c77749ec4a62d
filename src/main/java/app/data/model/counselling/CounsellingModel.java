package app.data.model.counselling;

/**
 * Has no members, so an instance holds no data.
 */
public class CounsellingModel {
}
