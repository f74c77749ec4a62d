/*
 * Sets CategoryActivity's presenter field to the given CategoryContract presenter, bound to
 * CategoryView.
 */
package app.chat.category;

import app.ui.common.chatV2.options.CategoryActivity;

import dagger.MembersInjector;

public final class CategoryInjector {
    public static void injectPresenter(CategoryActivity instance, CategoryContract<CategoryView> presenter) {
        instance.presenter = presenter;
    }
}
