/*
 * Edits one coupon through GraphQL calls. Each public method pairs one query string with a
 * variables object that holds the stored token and the coupon code. It sends the pair through a
 * DataManager call on the io scheduler and delivers the result to the attached CouponEditView on
 * the ui scheduler. Every subscription goes into the shared compositeDisposable, so disposing or
 * clearing it stops pending deliveries. Each query text ends in a mapper block that reshapes the
 * reply before it is parsed. Errors inside a reply toast their first message, while a failed call
 * toasts the throwable's message.
 */
package app.coupon.edit

import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CouponEditPresenter<V : CouponEditView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    CouponEditPresenterContract<V> {


    /**
     * Deletes the coupon named by $code. The mapper reduces the reply to the coupon node, or to
     * null when the mutation returned none.
     */
    var deleteQuery = "mutation(\$token: String!,\$code: String! ){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "        deleteCoupon\n" +
            "        \n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon : null ;\n" +
            "-js> "

    /**
     * Sets isActive on the coupon. The mapper keeps only the update node, which holds the coupon
     * id, or null when no coupon node came back.
     */
    var activeQuery = "mutation(\$token: String!,\$code: String!,\$isActive : Boolean){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "       update(isActive:\$isActive){\n" +
            "        id\n" +
            "      }\n" +
            "        \n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "

    /**
     * Has the same shape as activeQuery but writes totalLimit, and its mapper likewise yields the
     * update node with the id.
     */
    var totalLimitQuery = "mutation (\$token: String!,\$code: String!,\$totalLimit:Int,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(totalLimit:\$totalLimit){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "

    /**
     * Works like totalLimitQuery but writes userLimit.
     */
    var userLimitQuery = "mutation (\$token: String!,\$code: String!,\$userLimit:Int,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(userLimit:\$userLimit){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "

    /**
     * Works like totalLimitQuery but writes minimumCartValueAllowed as a Float.
     */
    var minCartQuery = "mutation (\$token: String!,\$code: String!,\$minimumCartValueAllowed:Float,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(minimumCartValueAllowed:\$minimumCartValueAllowed){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "


    /**
     * Reads the coupon fields the edit screen shows, plus the viewer's id. When a coupon exists,
     * the mapper replaces data with couponUsed applied to it and sets createdBy to "Created by "
     * plus the creator's name, adding " (Self)" when the creator id equals the viewer id. It also
     * copies amount and discountType into amount and type. With no coupon, data becomes null.
     */
    private var fetchQuery =
        "query (\$token: String!,\$code : String) {\n" +
                "  withAuth(token: \$token) {\n" +
                "    user{\n" +
                "      id\n" +
                "      coupon(code:\$code){\n" +
                "          code\n" +
                "          amount\n" +
                "          discountType\n" +
                "          maxAmount\n" +
                "          couponType\n" +
                "          name\n" +
                "        totalLimit\n" +
                "        isActive\n" +
                "        userCount\n" +
                "        userLimit\n" +
                "        courseCount\n" +
                "        minimumCartValueAllowed\n" +
                "        startDateTime\n" +
                "        endDateTime\n" +
                "        isExhausted\n" +
                "        isApplicableToAllCourses\n" +
                "        redeemCount(state: SETTLED)\n" +
                "        createdBy {\n" +
                "           id\n" +
                "           name\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "\n" +
                "mapper<safejs-\n" +
                "if (data.withAuth.user.coupon) {\n" +
                "const temp = data.withAuth.user.coupon;\n" +
                "  const postText = temp.createdBy.id === data.withAuth.user.id ? ' (Self)': '';\n" +
                "  data = couponUsed(data.withAuth.user.coupon);\n" +
                "  data.createdBy = \"Created by \" + temp.createdBy.name + postText ;\n" +
                "  data.amount = temp.amount;\n" +
                "  data.type = temp.discountType\n" +
                "; } else {\n" +
                "    data = null;\n" +
                "  }\n" +
                "-js>"

    /**
     * Loads the coupon for code. When the reply carries errors, only the first message is toasted;
     * otherwise the reply, which may be null, goes to onCouponFetched.
     */
    override fun fetchCoupon(
        code: String?
    ) {

        compositeDisposable.add(dataManager.fetchCouponResponse(
            buildFetchRequest(
                code
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponFetched(it)
        }, {
            // A failed call has no reply body, so the throwable's message is toasted, or its
            // toString when the message is null. The other five methods handle failures the same
            // way.
            baseView?.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * Writes the per-user limit and reports success with whichLimit 2. A null userLimit is sent as
     * JSON null, because Gson's addProperty stores a null value as JsonNull.
     */
    override fun updateUserLimit(
        code: String?,
        userLimit: Int?
    ) {

        compositeDisposable.add(dataManager.sendGraphApiAction(
            buildUserLimitRequest(
                code,
                userLimit
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponLimitUpdated(it, 2)
        }, {
            baseView?.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * Writes the minimum cart value and reports success with whichLimit 0.
     */
    override fun updateMinCartValue(
        code: String?,
        minCartValue: Float?
    ) {

        compositeDisposable.add(dataManager.runGraphApiAction(
            buildMinCartRequest(
                code,
                minCartValue
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponLimitUpdated(it, 0)
        }, {
            baseView?.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * Toggles the active flag. onCouponStatusChanged gets isDeleted false and echoes the isActive
     * value that was requested, not one read from the reply.
     */
    override fun updateActive(
        code: String?,
        isActive: Boolean
    ) {

        compositeDisposable.add(dataManager.deactivateCoupon(
            buildActiveRequest(
                code,
                isActive
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponStatusChanged(it, false, isActive)
        }, {
            baseView?.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * On success, reports isDeleted true together with isActive false.
     */
    override fun deleteCoupon(
        code: String?
    ) {

        compositeDisposable.add(dataManager.fetchGraphApiAction(
            buildDeleteRequest(
                code
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponStatusChanged(it, true, false)
        }, {
            baseView?.showToast(it.message ?: it.toString())
        }))
    }

    /**
     * Writes the overall redemption limit and reports success with whichLimit 1.
     */
    override fun updateTotalLimit(
        code: String?,
        totalLimit: Int?
    ) {

        compositeDisposable.add(dataManager.executeGraphApiAction(
            buildTotalLimitRequest(
                code,
                totalLimit
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            it?.errors?.let { errors ->
                baseView?.showToast(errors[0].message)
            } ?: baseView.onCouponLimitUpdated(it, 1)
        }, {
            baseView?.showToast(it.message ?: it.toString())
        }))
    }


    /**
     * Each request body is a JSON object whose query holds the full text, mapper included, and
     * whose variables hold the values that text declares. The keys in variables must match the
     * $-names in the query string.
     */
    private fun buildActiveRequest(
        code: String?,
        isActive: Boolean?
    ) = JsonObject().apply {
        addProperty("query", activeQuery)
        add("variables", buildActiveVariables(code, isActive))
    }

    /**
     * Fetch and delete need only token and code, so both use buildCodeVariables.
     */
    private fun buildFetchRequest(
        code: String?
    ) = JsonObject().apply {
        addProperty("query", fetchQuery)
        add("variables", buildCodeVariables(code))
    }

    private fun buildDeleteRequest(
        code: String?
    ) = JsonObject().apply {
        addProperty("query", deleteQuery)
        add("variables", buildCodeVariables(code))
    }



    private fun buildMinCartRequest(
        code: String?,
        minCartValue: Float?
    ) = JsonObject().apply {
        addProperty("query", minCartQuery)
        add("variables", buildMinCartVariables(code, minCartValue))
    }



    private fun buildTotalLimitRequest(
        code: String?,
        totalLimit: Int?
    ) = JsonObject().apply {
        addProperty("query", totalLimitQuery)
        add("variables", buildTotalLimitVariables(code, totalLimit))
    }

    private fun buildUserLimitRequest(
        code: String?,
        userLimit: Int?
    ) = JsonObject().apply {
        addProperty("query", userLimitQuery)
        add("variables", buildUserLimitVariables(code, userLimit))
    }





    /**
     * token is read from dataManager.storedSecret each time variables are built, so a request
     * carries whatever value is stored at that moment.
     */
    private fun buildActiveVariables(
        code: String?,
        isActive: Boolean?
    ) =
        JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("code", code)
            addProperty("isActive", isActive)
        }


    private fun buildMinCartVariables(
        code: String?,
        minCartValue: Float?
    ) =
        JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("code", code)
            // The key must stay minimumCartValueAllowed to match the variable declared in
            // minCartQuery.
            addProperty("minimumCartValueAllowed", minCartValue)
        }

    private fun buildTotalLimitVariables(
        code: String?,
        limit: Int?
    ) =
        JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("code", code)
            // The key must stay totalLimit, and a null limit is sent as JSON null.
            addProperty("totalLimit", limit)
        }

    private fun buildUserLimitVariables(
        code: String?,
        limit: Int?
    ) =
        JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("code", code)
            addProperty("userLimit", limit)
        }

    private fun buildCodeVariables(
        code: String?
    ) =
        JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("code", code)
        }



}
