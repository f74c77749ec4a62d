/*
 * Gson-bound response whose data holds one coupon with two lists, its users and its courses.
 * CouponStudentDetails reads only the users and CouponSelectedCourses reads only the courses, so
 * changing this nesting affects both screens.
 */
package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponStudentBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    @SerializedName("data")
    @Expose
    private Data data;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("coupon")
        @Expose
        private Coupon coupon;

        public Coupon getCoupon() {
            return coupon;
        }

        /**
         * Either list is null when its key is missing, which both screens check before collecting
         * ids.
         */
        public static class Coupon {

            @SerializedName("users")
            @Expose
            private ArrayList<UsersModel> users;

            @SerializedName("courses")
            @Expose
            private ArrayList<CoursesModel> courses;

            public ArrayList<UsersModel> getUsers() {
                return users;
            }

            public ArrayList<CoursesModel> getCourses() {
                return courses;
            }
        }
    }
}
