/*
 * Has no layout of its own and relays between a CategoryFilterSheet and the presenter. Opening the
 * screen and pressing back both fetch with an empty set. A next-step request fetches with the
 * picked set, and both kinds of final choice go to submitSelectedCategories. Progress and category
 * data go to the sheet. A deeplink answer shows a toast, routes and closes the screen, and
 * cancelling the sheet closes it too.
 */
package app.ui.common.chatV2.options;

import android.os.Bundle;

import java.util.HashSet;

import app.chat.category.CategoryContract;
import app.chat.category.CategoryFilterSheet;
import app.chat.category.CategoryView;
import app.chat.enums.DeeplinkRouter;
import app.data.model.chatV2.Category;
import app.data.model.chatV2.CategoryResponseModel;
import app.data.model.common.deeplink.DeeplinkModel;
import app.ui.base.BaseActivity;

/**
 * Lets the user pick the organisation's categories in the two-step sheet, then maps the picks and
 * follows the deeplink the answer carries.
 */
public class CategoryActivity extends BaseActivity implements CategoryView, CategoryFilterSheet.CategoryFilterListener {

    public CategoryContract<CategoryView> presenter;

    CategoryFilterSheet sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivityComponent().injectCategoryActivity(this);
        presenter.onAttach(this);
        sheet = new CategoryFilterSheet(this);
        // showNow commits at once, so the sheet is attached before the first fetch can call
        // showProgress on it.
        sheet.showNow(getSupportFragmentManager(), "CategoryFilterSheet");
        // An empty set asks for the first step's categories.
        presenter.fetchCategories(new HashSet<>());
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        sheet.showProgress();
    }

    @Override
    public void hideProgress() {
        // Tolerates a call made before the sheet exists.
        if (sheet != null) sheet.showContent();
    }

    @Override
    public void showCategories(CategoryResponseModel.CategoryResponse categoryResponse) {
        sheet.bindCategories(categoryResponse);
    }

    @Override
    public void showDeeplink(String message, DeeplinkModel deeplink) {
        showToast(message);
        // Finishing after routing removes this screen from the back stack behind the deeplink's
        // target.
        DeeplinkRouter.handleDeeplink(this, deeplink);
        finish();
    }

    @Override
    public void onNextStepRequested(HashSet<Category> selectedCategories) {
        presenter.fetchCategories(selectedCategories);
    }

    @Override
    public void onCategoriesChosen(HashSet<Category> categories) {
        presenter.submitSelectedCategories(categories);
    }

    @Override
    public void onSubCategoriesChosen(HashSet<Category> subCategories) {
        presenter.submitSelectedCategories(subCategories);
    }

    @Override
    public void onBackClicked() {
        // Going back resets the sheet to the first step, using the same empty-set fetch as the
        // opening.
        presenter.fetchCategories(new HashSet<>());
    }

    @Override
    public void onSheetCancelled() {
        finish();
    }
}
