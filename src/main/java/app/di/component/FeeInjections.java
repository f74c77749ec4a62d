/*
 * Gives each fee screen its presenter. inject receives the activity component and an arbitrary
 * target and tests the target against eight host types. For each match it builds a presenter from
 * the component's dataManager(), schedulerProvider() and activityModule.compositeDisposable(),
 * always passed in that order. Five hosts receive theirs from a factory's newInstance through a
 * static injectPresenter helper. UnpaidFragment, StudentPaymentsFragment and SmsRechargeActivity
 * instead have their presenter field assigned directly with a constructor. The class holds no
 * state of its own.
 */
package app.di.component;

import app.fee.paid.PaidFragmentMembersInjector;
import app.fee.paid.PaidPresenterFactory;
import app.fee.studentlist.StudentListActivityMembersInjector;
import app.fee.studentlist.StudentListPresenterFactory;
import app.feemanagement.feerecord.FeeRecordPresenter_Factory;
import app.feemanagement.feerecord.PaymentsInstallmentsActivityMembersInjector;
import app.feemanagement.feestructure.FeeRecordActivityMembersInjector;
import app.feemanagement.feestructure.FeeStructurePresenter_Factory;
import app.student.payfee.mvp.PayFeeActivityMembersInjector;
import app.student.payfee.mvp.PayFeePresenterFactory;
import app.ui.student.payfee.PayFeeActivity;
import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import app.ui.tutor.feemanagement.paid.PaidFragment;
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import app.ui.profile.payments.PaymentsPresenter;
import app.ui.profile.payments.StudentPaymentsFragment;
import app.ui.recharge.RechargePresenter;
import app.ui.tutor.smsrecharge.SmsRechargeActivity;
import app.ui.generic.GenericPresenterImpl;
import app.ui.tutor.feemanagement.unpaid.UnpaidFragment;

/**
 * The fee screens' members: each host's presenter, built through the first commit's factories and
 * set through its members injectors.
 */
final class FeeInjections {

    private FeeInjections() {
    }

    /**
     * Each check is its own if, not an else-if chain. A target that is an instance of several
     * listed types therefore receives every matching presenter, in source order. A target matching
     * none, or a null target (instanceof is false for null), is left as it was. The component
     * accessors are called only inside a matching branch.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        // PaymentsInstallmentsActivity is paired with FeeRecordPresenter_Factory, and
        // FeeRecordActivity below with FeeStructurePresenter_Factory. This pairing matches the
        // packages of their members injectors, so a change to either presenter type must keep its
        // injector's parameter type in step.
        if (target instanceof PaymentsInstallmentsActivity) {
            PaymentsInstallmentsActivityMembersInjector.injectPresenter((PaymentsInstallmentsActivity) target,
                    FeeRecordPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof FeeRecordActivity) {
            FeeRecordActivityMembersInjector.injectPresenter((FeeRecordActivity) target,
                    FeeStructurePresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof StudentListActivity) {
            StudentListActivityMembersInjector.injectPresenter((StudentListActivity) target,
                    StudentListPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof PaidFragment) {
            PaidFragmentMembersInjector.injectPresenter((PaidFragment) target,
                    PaidPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // UnpaidFragment has no members injector here, so its presenter field is written directly.
        // The field must stay visible to this package and accept a GenericPresenterImpl whose type
        // argument the diamond infers from the field.
        if (target instanceof UnpaidFragment) {
            ((UnpaidFragment) target).presenter = new GenericPresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        if (target instanceof StudentPaymentsFragment) {
            ((StudentPaymentsFragment) target).presenter = new PaymentsPresenter<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        // The diamond infers RechargePresenter's type argument from the declared type of
        // SmsRechargeActivity's presenter field.
        if (target instanceof SmsRechargeActivity) {
            ((SmsRechargeActivity) target).presenter = new RechargePresenter<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        // PayFeeActivity follows the factory-then-injector pattern of the first four hosts.
        if (target instanceof PayFeeActivity) {
            PayFeeActivityMembersInjector.injectPresenter((PayFeeActivity) target,
                    PayFeePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
