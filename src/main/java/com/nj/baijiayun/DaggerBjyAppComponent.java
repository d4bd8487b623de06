/*
 * Builds the app's object graph with Dagger: it injects the application and hands out one small
 * graph per activity and per fragment. Callers first go through builder(), set an Application,
 * build, then call inject(BjyApp). That call gives the app five dispatching injectors; only the
 * activity one has entries, mapping twelve activity classes to providers of fresh subcomponent
 * builders. When an activity is injected, its builder is seeded with the instance and built. The
 * resulting subcomponent wires Retrofit, the API services and presenters through memoizing
 * providers, then writes the presenter and a fragment injector into the activity. Some activity
 * subcomponents nest fragment subcomponents that reuse the enclosing activity's memoized services
 * and presenters.
 */
package com.nj.baijiayun;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.nj.baijiayun.module_common.base.BaseActivity_MembersInjector;
import com.nj.baijiayun.module_common.base.BaseFragment_MembersInjector;
import com.nj.baijiayun.module_common.base.NullPresenterProvider;
import com.nj.baijiayun.module_common.demo.DemoActivity;
import com.nj.baijiayun.module_common.demo.DemoActivityModule;
import com.nj.baijiayun.module_common.demo.DemoContract;
import com.nj.baijiayun.module_common.demo.DemoNameFactory;
import com.nj.baijiayun.module_common.demo.DemoPresenterFactory;
import com.nj.baijiayun.module_common.demo.DemoTitleFactory;
import com.nj.baijiayun.module_common.di.module.RetrofitFactory;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_course.CourseDetailActivityModule;
import com.nj.baijiayun.module_course.CourseSearchActivityModule;
import com.nj.baijiayun.module_course.LearnCalendarActivityModule;
import com.nj.baijiayun.module_course.MyCourseActivityModule;
import com.nj.baijiayun.module_course.MyLearnedCourseDetailActivityModule;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.api.CourseApiFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCollectContract;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseCollectPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseIdFactory;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity_MembersInjector;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailContract;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarContract;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivityMembersInjector;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailContract;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailPresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseIdFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseStatusFactory;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseContract;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseListFragment;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseListFragmentModule;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseListFragment_MembersInjector;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCoursePresenterFactory;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchContract;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchPresenterFactory;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.MainActivityBuilderModule;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseContract;
import com.nj.baijiayun.module_main.mvp.contract.HomeContract;
import com.nj.baijiayun.module_main.mvp.contract.MineContract;
import com.nj.baijiayun.module_main.mvp.di.HomeFragmentBuilderProvider;
import com.nj.baijiayun.module_main.mvp.di.MainCoursesFragmentBuilderProvider;
import com.nj.baijiayun.module_main.mvp.di.MainNewsFragmentBuilderProvider;
import com.nj.baijiayun.module_main.mvp.presenter.CourseClassifyPresenterFactory;
import com.nj.baijiayun.module_main.mvp.presenter.HomePresenterFactory;
import com.nj.baijiayun.module_main.mvp.presenter.UserCenterPresenterFactory;
import com.nj.baijiayun.module_main.fragment.CourseListFragment;
import com.nj.baijiayun.module_main.fragment.CourseListFragment_MembersInjector;
import com.nj.baijiayun.module_main.fragment.HomeFragment;
import com.nj.baijiayun.module_main.fragment.HomeFragment_MembersInjector;
import com.nj.baijiayun.module_main.fragment.MineFragment;
import com.nj.baijiayun.module_public.BindPhoneActivityModule;
import com.nj.baijiayun.module_public.ForgetPwdActivityModule;
import com.nj.baijiayun.module_public.LoginActivityModule;
import com.nj.baijiayun.module_public.SetPwdActivityModule;
import com.nj.baijiayun.module_public.SettingsActivityModule;
import com.nj.baijiayun.module_public.loginui.LoginByCodeFragment;
import com.nj.baijiayun.module_public.loginui.LoginByPwdFragment;
import com.nj.baijiayun.module_public.di.subcomponent.BindPhoneContract;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.di.subcomponent.ResetPasswordContract;
import com.nj.baijiayun.module_public.di.subcomponent.RegisterContract;
import com.nj.baijiayun.module_public.di.module.CountDownSecondsFactory;
import com.nj.baijiayun.module_public.di.module.LoginFragmentModule;
import com.nj.baijiayun.module_public.di.module.PhoneNumberFactory;
import com.nj.baijiayun.module_public.di.module.RegisterFragmentModule;
import com.nj.baijiayun.module_public.di.request.LoginPresenter_Factory;
import com.nj.baijiayun.module_public.di.request.CourseListPresenter_Factory;
import com.nj.baijiayun.module_public.di.request.AuthRepository;
import com.nj.baijiayun.module_public.di.request.AuthRepositoryFactory;
import com.nj.baijiayun.module_public.di.request.PwdLoginPresenterFactory;
import com.nj.baijiayun.module_public.di.request.ResetPasswordPresenter_Factory;
import com.nj.baijiayun.module_public.di.request.ResetPwdPresenterFactory;
import com.nj.baijiayun.module_public.di.request.SmsLoginPresenterFactory;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.service.ApiServiceFactory;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;
import com.nj.baijiayun.module_public.ui.SettingsActivity;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

/**
 * The root component. Its state is only the twelve activity builder providers, which are assigned
 * once in the constructor and then read each time activityInjector() builds its map.
 */
public final class DaggerBjyAppComponent implements com.nj.baijiayun.AppComponent {
    /**
     * Each of these twelve fields returns a new, unseeded subcomponent builder on every get(), so
     * nothing carries over between two injections of the same activity class.
     */
    private Provider<DemoActivityModule.DemoSubcomponent.Builder> demoBuilderProvider;

    private Provider<LoginActivityModule.LoginActivitySubcomponent.Builder> loginBuilderProvider;

    private Provider<ForgetPwdActivityModule.ForgetPwdActivitySubcomponent.Builder> forgetPwdBuilderProvider;

    private Provider<BindPhoneActivityModule.BindPhoneActivitySubcomponent.Builder> bindPhoneBuilderProvider;

    private Provider<SetPwdActivityModule.SetPwdActivitySubcomponent.Builder> setPwdBuilderProvider;

    private Provider<SettingsActivityModule.SettingsActivitySubcomponent.Builder> settingsBuilderProvider;

    private Provider<CourseDetailActivityModule.CourseDetailSubcomponent.CourseDetailSubcomponentBuilder>
            wxCourseDetailBuilderProvider;

    private Provider<MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent.MyLearnedCourseDetailSubcomponentBuilder> myLearnedDetailBuilderProvider;

    private Provider<CourseSearchActivityModule.CourseSearchSubcomponent.CourseSearchSubcomponentBuilder> courseSearchBuilderProvider;

    private Provider<MyCourseActivityModule.MyCourseSubcomponent.MyCourseSubcomponentBuilder>
            myCourseBuilderProvider;

    private Provider<LearnCalendarActivityModule.LearnCalendarSubcomponent.LearnCalendarSubcomponentBuilder>
            learnCalendarBuilderProvider;

    private Provider<MainActivityBuilderModule.MainActivitySubcomponent.Builder>
            mainBuilderProvider;

    /**
     * Entry point for construction. The returned builder must be given an Application before
     * build(), otherwise build() throws IllegalStateException.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new dispatcher over the twelve-entry activity map on each call. injectBjyApp calls
     * it once, so the application keeps that one dispatcher. An activity class missing from the
     * map has no factory, and the dispatcher refuses to inject it.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoriesForActivityInjector());
    }

    /**
     * This method and the three below pass an empty map. The application therefore receives
     * dispatchers that cannot inject any broadcast receiver, content provider, platform fragment
     * or service.
     */
    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * The key type here is the platform android.app.Fragment. It is separate from the androidx
     * fragment dispatchers that activity subcomponents build for their own fragments.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Keys are activity classes and values are builder providers. Each provider is cast to raw
     * Provider because its concrete builder type is a factory for one activity subtype, while the
     * map's value type uses a wildcard. The size hint 12 matches the twelve put calls. Adding an
     * activity needs a new field, its provider in initialize and a put here.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    injectorFactoriesForActivityInjector() {
        return dagger.internal.MapBuilder.
                <Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                        newMapBuilder(12)
                .put(DemoActivity.class,
                        (Provider) demoBuilderProvider)
                .put(LoginActivity.class,
                        (Provider) loginBuilderProvider)
                .put(ForgetPwdActivity.class,
                        (Provider) forgetPwdBuilderProvider)
                .put(BindPhoneActivity.class,
                        (Provider) bindPhoneBuilderProvider)
                .put(SetPwdActivity.class,
                        (Provider) setPwdBuilderProvider)
                .put(SettingsActivity.class,
                        (Provider) settingsBuilderProvider)
                .put(WxCourseDetailActivity.class,
                        (Provider) wxCourseDetailBuilderProvider)
                .put(MyLearnedCourseDetailActivity.class,
                        (Provider) myLearnedDetailBuilderProvider)
                .put(CourseSearchActivity.class,
                        (Provider) courseSearchBuilderProvider)
                .put(MyCourseActivity.class,
                        (Provider) myCourseBuilderProvider)
                .put(LearnCalendarActivity.class,
                        (Provider) learnCalendarBuilderProvider)
                .put(MainActivity.class,
                        (Provider) mainBuilderProvider)
                .build();
    }

    /**
     * Only creates the twelve anonymous providers. No builder or subcomponent exists until a
     * dispatcher calls get() while injecting an activity, so the graph for an activity is built
     * lazily, per injection.
     */
    private void initialize(final Builder builder) {
        this.demoBuilderProvider =
                new Provider<DemoActivityModule.DemoSubcomponent.Builder>() {
                    @Override
                    public DemoActivityModule.DemoSubcomponent.Builder get() {
                        return new DemoSubcomponentBuilder();
                    }
                };
        this.loginBuilderProvider =
                new Provider<LoginActivityModule.LoginActivitySubcomponent.Builder>() {
                    @Override
                    public LoginActivityModule.LoginActivitySubcomponent.Builder get() {
                        return new LoginActivitySubcomponentBuilder();
                    }
                };
        this.forgetPwdBuilderProvider =
                new Provider<ForgetPwdActivityModule.ForgetPwdActivitySubcomponent.Builder>() {
                    @Override
                    public ForgetPwdActivityModule.ForgetPwdActivitySubcomponent.Builder get() {
                        return new ForgetPwdActivitySubcomponentBuilder();
                    }
                };
        this.bindPhoneBuilderProvider =
                new Provider<BindPhoneActivityModule.BindPhoneActivitySubcomponent.Builder>() {
                    @Override
                    public BindPhoneActivityModule.BindPhoneActivitySubcomponent.Builder get() {
                        return new BindPhoneActivitySubcomponentBuilder();
                    }
                };
        this.setPwdBuilderProvider =
                new Provider<SetPwdActivityModule.SetPwdActivitySubcomponent.Builder>() {
                    @Override
                    public SetPwdActivityModule.SetPwdActivitySubcomponent.Builder get() {
                        return new SetPwdActivitySubcomponentBuilder();
                    }
                };
        this.settingsBuilderProvider =
                new Provider<SettingsActivityModule.SettingsActivitySubcomponent.Builder>() {
                    @Override
                    public SettingsActivityModule.SettingsActivitySubcomponent.Builder get() {
                        return new SettingsActivitySubcomponentBuilder();
                    }
                };
        this.wxCourseDetailBuilderProvider =
                new Provider<CourseDetailActivityModule.CourseDetailSubcomponent.CourseDetailSubcomponentBuilder>() {
                    @Override
                    public CourseDetailActivityModule.CourseDetailSubcomponent.CourseDetailSubcomponentBuilder get() {
                        return new WxCourseDetailActivitySubcomponentBuilder();
                    }
                };
        this.myLearnedDetailBuilderProvider =
                new Provider<MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent.MyLearnedCourseDetailSubcomponentBuilder>() {
                    @Override
                    public MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent.MyLearnedCourseDetailSubcomponentBuilder get() {
                        return new MyLearnedCourseDetailActivitySubcomponentBuilder();
                    }
                };
        this.courseSearchBuilderProvider =
                new Provider<CourseSearchActivityModule.CourseSearchSubcomponent.CourseSearchSubcomponentBuilder>() {
                    @Override
                    public CourseSearchActivityModule.CourseSearchSubcomponent.CourseSearchSubcomponentBuilder get() {
                        return new CourseSearchActivitySubcomponentBuilder();
                    }
                };
        this.myCourseBuilderProvider =
                new Provider<MyCourseActivityModule.MyCourseSubcomponent.MyCourseSubcomponentBuilder>() {
                    @Override
                    public MyCourseActivityModule.MyCourseSubcomponent.MyCourseSubcomponentBuilder get() {
                        return new MyCourseActivitySubcomponentBuilder();
                    }
                };
        this.learnCalendarBuilderProvider =
                new Provider<LearnCalendarActivityModule.LearnCalendarSubcomponent.LearnCalendarSubcomponentBuilder>() {
                    @Override
                    public LearnCalendarActivityModule.LearnCalendarSubcomponent.LearnCalendarSubcomponentBuilder get() {
                        return new LearnCalendarActivitySubcomponentBuilder();
                    }
                };
        this.mainBuilderProvider =
                new Provider<MainActivityBuilderModule.MainActivitySubcomponent.Builder>() {
                    @Override
                    public MainActivityBuilderModule.MainActivitySubcomponent.Builder get() {
                        return new MainActivitySubcomponentBuilder();
                    }
                };
    }

    /**
     * Hands the application its five dispatchers and then records that injection happened.
     * injectSetInjected runs last, so the flag is set only after every injector field is assigned.
     */
    private BjyApp injectBjyApp(BjyApp instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        return instance;
    }

    /**
     * Public entry point, called with the running application. It works only by side effect on the
     * passed instance.
     */
    @Override
    public void inject(BjyApp app) {
        injectBjyApp(app);
    }

    /**
     * Collects the Application that build() checks before it constructs the component.
     */
    private static final class Builder implements com.nj.baijiayun.AppComponent.Builder {
        private Application application;

        /**
         * Returns this so that calls can be chained. A second call replaces the earlier value.
         */
        @Override
        public Builder application(Application application) {
            this.application =
                    dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public com.nj.baijiayun.AppComponent build() {
            // This fails fast with the class name when application(...) was never supplied.
            // Passing null into application(...) goes through dagger.internal.Preconditions.checkNotNull first.
            if (application == null) {
                // The message uses the canonical class name, so a missing call reads
                // "android.app.Application must be set".
                throw new IllegalStateException(
                        Application.class.getCanonicalName() + " must be set");
            }
            // Each build() call yields a separate component with its own set of builder providers.
            return new DaggerBjyAppComponent(this);
        }
    }

    /**
     * Private, so the only way in is Builder.build(). As a result, initialize runs exactly once
     * per component and before any inject call can read the provider fields.
     */
    private DaggerBjyAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Builders follow one pattern. seedInstance stores the activity and rejects null. build()
     * refuses to proceed if nothing was seeded, then passes itself to the subcomponent so it can
     * read the seeded instance.
     */
    private final class DemoSubcomponentBuilder extends DemoActivityModule.DemoSubcomponent.Builder {
        private DemoActivity demoActivity;

        @Override
        public DemoActivityModule.DemoSubcomponent build() {
            // The check guards against build() being reached without seedInstance. For example, it
            // throws with the DemoActivity canonical name followed by " must be set".
            if (demoActivity == null) {
                throw new IllegalStateException(DemoActivity.class.getCanonicalName() + " must be set");
            }
            // The implementation reads demoActivity straight from this builder during its own
            // initialize.
            return new DemoSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DemoActivity instance) {
            this.demoActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a LoginActivity. Its subcomponent also owns the two login fragment builders.
     */
    private final class LoginActivitySubcomponentBuilder extends LoginActivityModule.LoginActivitySubcomponent.Builder {
        private LoginActivity loginActivity;

        @Override
        public LoginActivityModule.LoginActivitySubcomponent build() {
            if (loginActivity == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            }
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity instance) {
            this.loginActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a ForgetPwdActivity for the reset-password graph.
     */
    private final class ForgetPwdActivitySubcomponentBuilder
            extends ForgetPwdActivityModule.ForgetPwdActivitySubcomponent.Builder {
        private ForgetPwdActivity forgetPwdActivity;

        @Override
        public ForgetPwdActivityModule.ForgetPwdActivitySubcomponent build() {
            if (forgetPwdActivity == null) {
                throw new IllegalStateException(
                        ForgetPwdActivity.class.getCanonicalName() + " must be set");
            }
            return new ForgetPwdActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ForgetPwdActivity instance) {
            this.forgetPwdActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a BindPhoneActivity. Its subcomponent later reads the phone number and countdown
     * values from this instance.
     */
    private final class BindPhoneActivitySubcomponentBuilder
            extends BindPhoneActivityModule.BindPhoneActivitySubcomponent.Builder {
        private BindPhoneActivity bindPhoneActivity;

        @Override
        public BindPhoneActivityModule.BindPhoneActivitySubcomponent build() {
            if (bindPhoneActivity == null) {
                throw new IllegalStateException(
                        BindPhoneActivity.class.getCanonicalName() + " must be set");
            }
            return new BindPhoneActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BindPhoneActivity instance) {
            this.bindPhoneActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a SetPwdActivity for the graph built on ResetPwdPresenterFactory.
     */
    private final class SetPwdActivitySubcomponentBuilder
            extends SetPwdActivityModule.SetPwdActivitySubcomponent.Builder {
        private SetPwdActivity setPwdActivity;

        @Override
        public SetPwdActivityModule.SetPwdActivitySubcomponent build() {
            if (setPwdActivity == null) {
                throw new IllegalStateException(
                        SetPwdActivity.class.getCanonicalName() + " must be set");
            }
            return new SetPwdActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SetPwdActivity instance) {
            this.setPwdActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a SettingsActivity. Its subcomponent holds its own pair of fragment builders.
     */
    private final class SettingsActivitySubcomponentBuilder
            extends SettingsActivityModule.SettingsActivitySubcomponent.Builder {
        private SettingsActivity settingsActivity;

        @Override
        public SettingsActivityModule.SettingsActivitySubcomponent build() {
            if (settingsActivity == null) {
                throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
            }
            return new SettingsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsActivity instance) {
            this.settingsActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a WxCourseDetailActivity. The course id that both of its presenters use is read from
     * this instance.
     */
    private final class WxCourseDetailActivitySubcomponentBuilder
            extends CourseDetailActivityModule.CourseDetailSubcomponent.CourseDetailSubcomponentBuilder {
        private WxCourseDetailActivity wxCourseDetailActivity;

        @Override
        public CourseDetailActivityModule.CourseDetailSubcomponent build() {
            if (wxCourseDetailActivity == null) {
                throw new IllegalStateException(WxCourseDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new WxCourseDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(WxCourseDetailActivity instance) {
            this.wxCourseDetailActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a MyLearnedCourseDetailActivity. Its course id and status are derived from this
     * instance.
     */
    private final class MyLearnedCourseDetailActivitySubcomponentBuilder
            extends MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent.
            MyLearnedCourseDetailSubcomponentBuilder {
        private MyLearnedCourseDetailActivity myLearnedCourseDetailActivity;

        @Override
        public MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent build() {
            if (myLearnedCourseDetailActivity == null) {
                throw new IllegalStateException(MyLearnedCourseDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new MyLearnedCourseDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyLearnedCourseDetailActivity instance) {
            this.myLearnedCourseDetailActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a CourseSearchActivity for the search presenter graph.
     */
    private final class CourseSearchActivitySubcomponentBuilder
            extends CourseSearchActivityModule.CourseSearchSubcomponent.CourseSearchSubcomponentBuilder {
        private CourseSearchActivity courseSearchActivity;

        @Override
        public CourseSearchActivityModule.CourseSearchSubcomponent build() {
            if (courseSearchActivity == null) {
                throw new IllegalStateException(CourseSearchActivity.class.getCanonicalName() + " must be set");
            }
            return new CourseSearchActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CourseSearchActivity instance) {
            this.courseSearchActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a MyCourseActivity. Its subcomponent shares one presenter with the list fragments.
     */
    private final class MyCourseActivitySubcomponentBuilder
            extends MyCourseActivityModule.MyCourseSubcomponent.MyCourseSubcomponentBuilder {
        private MyCourseActivity myCourseActivity;

        @Override
        public MyCourseActivityModule.MyCourseSubcomponent build() {
            if (myCourseActivity == null) {
                throw new IllegalStateException(MyCourseActivity.class.getCanonicalName() + " must be set");
            }
            return new MyCourseActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyCourseActivity instance) {
            this.myCourseActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a LearnCalendarActivity, whose presenter uses both the course and the public service.
     */
    private final class LearnCalendarActivitySubcomponentBuilder
            extends LearnCalendarActivityModule.LearnCalendarSubcomponent.LearnCalendarSubcomponentBuilder {
        private LearnCalendarActivity learnCalendarActivity;

        @Override
        public LearnCalendarActivityModule.LearnCalendarSubcomponent build() {
            if (learnCalendarActivity == null) {
                throw new IllegalStateException(LearnCalendarActivity.class.getCanonicalName() + " must be set");
            }
            return new LearnCalendarActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LearnCalendarActivity instance) {
            this.learnCalendarActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Seeds a MainActivity. Its subcomponent owns the three main fragment builders and the home
     * presenter.
     */
    private final class MainActivitySubcomponentBuilder
            extends MainActivityBuilderModule.MainActivitySubcomponent.Builder {
        private MainActivity mainActivity;

        @Override
        public MainActivityBuilderModule.MainActivitySubcomponent build() {
            if (mainActivity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            this.mainActivity = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Graph for one DemoActivity: two strings are derived from the activity and a presenter is
     * built from both.
     */
    private final class DemoSubcomponentImpl implements DemoActivityModule.DemoSubcomponent {
        /**
         * Memoized, so DemoTitleFactory reads from the activity at most once per subcomponent.
         */
        private Provider<String> titleProvider;

        private Provider<String> nameProvider;

        /**
         * Wraps the seeded activity as a provider so that factories can depend on it.
         */
        private Provider<DemoActivity> demoActivity;

        /**
         * The plain factory, before it is wrapped by the memoizing provider below. On its own it
         * would create a new presenter on every get().
         */
        private DemoPresenterFactory demoPresenterFactory;

        private Provider<DemoContract.Presenter> demoPresenterProvider;

        private DemoSubcomponentImpl(DemoSubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Empty map, so no androidx fragment hosted by DemoActivity can be injected through this
         * activity.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        /**
         * The order matters: the activity provider must exist before the title and name providers,
         * and those before the presenter factory. Otherwise a create call would receive a field
         * that is still null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final DemoSubcomponentBuilder builder) {
            this.demoActivity = dagger.internal.InstanceFactory.create(builder.demoActivity);

            this.titleProvider =
                    dagger.internal.DoubleCheck.provider(DemoTitleFactory.create(demoActivity));

            this.nameProvider =
                    dagger.internal.DoubleCheck.provider(DemoNameFactory.create(demoActivity));

            this.demoPresenterFactory =
                    DemoPresenterFactory.create(titleProvider, nameProvider);

            this.demoPresenterProvider =
                    dagger.internal.DoubleCheck.provider(demoPresenterFactory);
        }

        /**
         * The first get() on the memoized presenter provider is what actually creates the
         * presenter, and with it the title and name.
         */
        private DemoActivity injectDemoActivity(DemoActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(instance, demoPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(DemoActivity demoActivity) {
            injectDemoActivity(demoActivity);
        }
    }

    /**
     * Graph for one LoginActivity. Retrofit feeds ApiService, ApiService feeds the AuthRepository
     * injected as the activity's presenter, and two fragment subcomponents reuse that same
     * ApiService.
     */
    private final class LoginActivitySubcomponentImpl implements LoginActivityModule.LoginActivitySubcomponent {
        /**
         * Memoized only within this subcomponent. A new LoginActivity injection builds a new
         * subcomponent, so its first get() creates a new Retrofit.
         */
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        /**
         * Produces an AuthRepository, which is memoized below as the activity's presenter.
         */
        private AuthRepositoryFactory loginPresenterFactory;

        private Provider<LoginContract.ProtocolPresenter> protocolPresenterProvider;

        /**
         * Registered under LoginByCodeFragment in the fragment map.
         */
        private Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder> smsLoginFragmentBuilderProvider;

        /**
         * Registered under LoginByPwdFragment in the fragment map.
         */
        private Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder> pwdLoginFragmentBuilderProvider;

        private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Builds a new dispatcher over the two-entry map on each call. The activity and both of
         * its fragments receive one from here as their fragment injector.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> injectorFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFragmentInjector());
        }

        /**
         * Reads the two provider fields at call time, so it relies on initialize having already
         * run; the constructor ensures that. The casts to raw Provider let typed builder providers
         * enter the wildcard-typed map.
         */
        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
        injectorFragmentInjector() {
            return dagger.internal.MapBuilder.
                    <Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
                            newMapBuilder(2)
                    .put(LoginByCodeFragment.class,
                            (Provider) this.smsLoginFragmentBuilderProvider)
                    .put(LoginByPwdFragment.class,
                            (Provider) this.pwdLoginFragmentBuilderProvider)
                    .build();
        }

        /**
         * Order: Retrofit before ApiService, ApiService before the repository factory. The
         * fragment builder providers have no dependencies and come last.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final LoginActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            this.loginPresenterFactory =
                    AuthRepositoryFactory.create(publicServiceProvider);

            // The raw cast lets the AuthRepository factory stand in as a provider of
            // LoginContract.ProtocolPresenter without a compile-time element check. Memoizing
            // gives one repository per LoginActivity subcomponent.
            this.protocolPresenterProvider =
                    dagger.internal.DoubleCheck.provider((Provider) loginPresenterFactory);

            // Returns the builder that seeds a LoginByCodeFragment and leads to the SMS login
            // presenter.
            this.smsLoginFragmentBuilderProvider =
                    new Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder>() {
                        @Override
                        public LoginFragmentModule.LoginFragmentSubcomponent.Builder get() {
                            return new PwdLoginFragmentSubcomponentBuilder();
                        }
                    };

            // Returns the builder that seeds a LoginByPwdFragment and leads to the password login
            // presenter.
            this.pwdLoginFragmentBuilderProvider =
                    new Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder>() {
                        @Override
                        public RegisterFragmentModule.RegisterFragmentSubcomponent.Builder get() {
                            return new LoginFragmentSubcomponentBuilder();
                        }
                    };
        }

        /**
         * The first get() here creates, in order, the Retrofit, the ApiService and the repository,
         * since each provider is memoized and unforced until now.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            // The presenter set here comes from AuthRepositoryFactory, even though the field is
            // named protocolPresenterProvider.
            BaseActivity_MembersInjector.injectPresenter(instance, protocolPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(instance, injectorFragment());
            return instance;
        }

        @Override
        public void inject(LoginActivity instance) {
            injectLoginActivity(instance);
        }

        /**
         * Created only by smsLoginFragmentBuilderProvider. It seeds the fragment that
         * PwdLoginFragmentSubcomponentImpl injects.
         */
        private final class PwdLoginFragmentSubcomponentBuilder
                extends LoginFragmentModule.LoginFragmentSubcomponent.Builder {
            private LoginByCodeFragment loginByCodeFragment;

            @Override
            public LoginFragmentModule.LoginFragmentSubcomponent build() {
                if (loginByCodeFragment == null) {
                    throw new IllegalStateException(LoginByCodeFragment.class.getCanonicalName() + " must be set");
                }
                return new PwdLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginByCodeFragment instance) {
                this.loginByCodeFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Created only by pwdLoginFragmentBuilderProvider. It seeds the fragment that
         * LoginFragmentSubcomponentImpl injects.
         */
        private final class LoginFragmentSubcomponentBuilder
                extends RegisterFragmentModule.RegisterFragmentSubcomponent.Builder {
            private LoginByPwdFragment loginByPwdFragment;

            @Override
            public RegisterFragmentModule.RegisterFragmentSubcomponent build() {
                if (loginByPwdFragment == null) {
                    throw new IllegalStateException(LoginByPwdFragment.class.getCanonicalName() + " must be set");
                }
                return new LoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginByPwdFragment instance) {
                this.loginByPwdFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injects a LoginByCodeFragment with an SMS login presenter built on the enclosing
         * activity's ApiService.
         */
        private final class PwdLoginFragmentSubcomponentImpl implements LoginFragmentModule.LoginFragmentSubcomponent {
            private SmsLoginPresenterFactory smsLoginPresenterFactory;

            private Provider<LoginContract.SmsLoginPresenter> smsLoginPresenterProvider;

            private PwdLoginFragmentSubcomponentImpl(PwdLoginFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final PwdLoginFragmentSubcomponentBuilder builder) {
                // The assignment inside the argument both stores the factory and wraps it. The
                // memoizing provider lives in this fragment subcomponent, so each fragment
                // injection gets its own presenter while sharing the activity's single ApiService
                // through LoginActivitySubcomponentImpl.this.
                this.smsLoginPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) (smsLoginPresenterFactory = SmsLoginPresenterFactory.create(LoginActivitySubcomponentImpl.this.publicServiceProvider)));
            }

            /**
             * The fragment's own fragment injector is the activity's two-entry dispatcher, so the
             * same login fragment types could also be injected when nested inside it.
             */
            private LoginByCodeFragment injectLoginByCodeFragment(LoginByCodeFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(
                        instance, smsLoginPresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance, injectorFragment());
                return instance;
            }

            @Override
            public void inject(LoginByCodeFragment loginByCodeFragment) {
                injectLoginByCodeFragment(loginByCodeFragment);
            }
        }

        /**
         * Injects a LoginByPwdFragment with a password login presenter built on the enclosing
         * activity's ApiService.
         */
        private final class LoginFragmentSubcomponentImpl implements RegisterFragmentModule.RegisterFragmentSubcomponent {
            private PwdLoginPresenterFactory pwdLoginPresenterFactory;

            private Provider<LoginContract.PwdLoginPresenter> pwdLoginPresenterProvider;

            private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final LoginFragmentSubcomponentBuilder builder) {
                // Same pattern as the SMS fragment: the presenter is memoized per fragment
                // subcomponent, and the service is reached through the outer instance.
                this.pwdLoginPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) (pwdLoginPresenterFactory = PwdLoginPresenterFactory.create(LoginActivitySubcomponentImpl.this.publicServiceProvider)));
            }

            /**
             * Sets the base presenter first, then the same two-entry activity dispatcher as the
             * fragment's fragment injector.
             */
            private LoginByPwdFragment injectLoginByPwdFragment(LoginByPwdFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(
                        instance, pwdLoginPresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance, injectorFragment());
                return instance;
            }

            @Override
            public void inject(LoginByPwdFragment loginByPwdFragment) {
                injectLoginByPwdFragment(loginByPwdFragment);
            }
        }
    }

    /**
     * Graph for one BindPhoneActivity. The presenter combines ApiService with a phone number and a
     * countdown value, both taken from the activity.
     */
    private final class BindPhoneActivitySubcomponentImpl
            implements BindPhoneActivityModule.BindPhoneActivitySubcomponent {
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        private LoginPresenter_Factory bindPhonePresenterFactory;

        /**
         * An Integer obtained from CountDownSecondsFactory using the seeded activity.
         */
        private Provider<Integer> countDownProvider;

        private Provider<String> phoneProvider;

        private Provider<BindPhoneActivity> bindPhoneActivity;

        private Provider<BindPhoneContract.Presenter> bindPhonePresenterProvider;

        private BindPhoneActivitySubcomponentImpl(BindPhoneActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final BindPhoneActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // Must be assigned before the phone and countdown providers, which both take it as
            // input.
            this.bindPhoneActivity = dagger.internal.InstanceFactory.create(builder.bindPhoneActivity);

            // Memoized, so PhoneNumberFactory reads from the activity at most once per
            // subcomponent. The countdown provider below works the same way.
            this.phoneProvider =
                    dagger.internal.DoubleCheck.provider(PhoneNumberFactory.create(bindPhoneActivity));

            this.countDownProvider =
                    dagger.internal.DoubleCheck.provider(CountDownSecondsFactory.create(bindPhoneActivity));

            // The argument order is service, phone, countdown. Swapping the last two would not
            // compile, because one is a Provider of String and the other a Provider of Integer.
            this.bindPhonePresenterFactory =
                    LoginPresenter_Factory.create(publicServiceProvider, phoneProvider, countDownProvider);

            // The raw cast lets the LoginPresenter_Factory output serve as
            // BindPhoneContract.Presenter. Memoizing gives one presenter per activity
            // subcomponent.
            this.bindPhonePresenterProvider =
                    dagger.internal.DoubleCheck.provider((Provider) bindPhonePresenterFactory);
        }

        /**
         * The first presenter get() creates Retrofit, ApiService, the phone and countdown values,
         * and the presenter.
         */
        private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, bindPhonePresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(BindPhoneActivity instance) {
            injectBindPhoneActivity(instance);
        }
    }

    /**
     * The presenter comes from ResetPwdPresenterFactory, which is a different factory from the
     * ResetPasswordPresenter_Factory that ForgetPwdActivity uses.
     */
    private final class SetPwdActivitySubcomponentImpl implements SetPwdActivityModule.SetPwdActivitySubcomponent {
        /**
         * Memoized per SetPwdActivity subcomponent, so each injection of that activity starts a
         * fresh Retrofit.
         */
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        private ResetPwdPresenterFactory resetPwdPresenterFactory;

        private Provider<RegisterContract.Presenter> resetPwdPresenterProvider;

        private SetPwdActivitySubcomponentImpl(SetPwdActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SetPwdActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // Only the public ApiService feeds this presenter.
            this.resetPwdPresenterFactory =
                    ResetPwdPresenterFactory.create(publicServiceProvider);

            // The raw cast stores the ResetPwdPresenterFactory output as a
            // RegisterContract.Presenter provider, memoized for this subcomponent.
            this.resetPwdPresenterProvider =
                    dagger.internal.DoubleCheck.provider((Provider) resetPwdPresenterFactory);
        }

        /**
         * The presenter is created lazily on this first get(). The fragment injector here is
         * empty.
         */
        private SetPwdActivity injectSetPwdActivity(SetPwdActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, resetPwdPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(SetPwdActivity instance) {
            injectSetPwdActivity(instance);
        }
    }

    /**
     * Graph for one SettingsActivity. Its presenter is rebuilt on each injection, and its two
     * fragment builders mirror those of the login activity but are separate classes owned by this
     * subcomponent.
     */
    private final class SettingsActivitySubcomponentImpl
            implements SettingsActivityModule.SettingsActivitySubcomponent {
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        /**
         * Registered under LoginByCodeFragment. It leads to the SMS login presenter.
         */
        private Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder> pwdFragmentBuilderProvider;

        /**
         * Registered under LoginByPwdFragment. It leads to the password login presenter.
         */
        private Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder> settingsFragmentBuilderProvider;

        private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * A new two-entry dispatcher on each call, shared in role by the activity and both of its
         * fragments.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> injectorFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFragmentInjector());
        }

        /**
         * Unlike the other presenters, this one is not held in a field.
         * AuthRepositoryFactory.newInstance runs on every call, fed by
         * publicServiceProvider.get(), so each SettingsActivity injection builds its own.
         */
        private AuthRepository loginPresenter() {
            // The ApiService itself is memoized, so two calls share one service and one Retrofit
            // but still get distinct repositories.
            return AuthRepositoryFactory.newInstance(publicServiceProvider.get());
        }


        /**
         * Reads the two provider fields at call time; they are assigned in initialize, which the
         * constructor runs first.
         */
        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
        injectorFragmentInjector() {
            return dagger.internal.MapBuilder.
                    <Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
                            newMapBuilder(2)
                    .put(LoginByCodeFragment.class,
                            (Provider) this.pwdFragmentBuilderProvider)
                    .put(LoginByPwdFragment.class,
                            (Provider) this.settingsFragmentBuilderProvider)
                    .build();
        }

        /**
         * Retrofit must precede ApiService. The two builder providers depend on nothing and can
         * come in either order.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SettingsActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            this.pwdFragmentBuilderProvider =
                    new Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder>() {
                        @Override
                        public LoginFragmentModule.LoginFragmentSubcomponent.Builder get() {
                            return new PwdFragmentBuilder();
                        }
                    };

            this.settingsFragmentBuilderProvider =
                    new Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder>() {
                        @Override
                        public RegisterFragmentModule.RegisterFragmentSubcomponent.Builder get() {
                            return new SettingsFragmentBuilder();
                        }
                    };

        }

        /**
         * Unlike the other activities, the presenter is built directly here rather than taken from
         * a memoizing provider.
         */
        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, loginPresenter());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, injectorFragment());
            return instance;
        }

        @Override
        public void inject(SettingsActivity instance) {
            injectSettingsActivity(instance);
        }

        /**
         * Seeds a LoginByPwdFragment and builds SettingsFragmentSubcomponentImpl, which supplies
         * the password presenter.
         */
        private final class SettingsFragmentBuilder
                extends RegisterFragmentModule.RegisterFragmentSubcomponent.Builder {
            private LoginByPwdFragment loginByPwdFragment;

            @Override
            public RegisterFragmentModule.RegisterFragmentSubcomponent build() {
                if (loginByPwdFragment == null) {
                    throw new IllegalStateException(LoginByPwdFragment.class.getCanonicalName() + " must be set");
                }
                return new SettingsFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginByPwdFragment instance) {
                this.loginByPwdFragment =
                        dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Seeds a LoginByCodeFragment and builds PwdFragmentSubcomponentImpl, which supplies the
         * SMS presenter.
         */
        private final class PwdFragmentBuilder
                extends LoginFragmentModule.LoginFragmentSubcomponent.Builder {
            private LoginByCodeFragment loginByCodeFragment;

            @Override
            public LoginFragmentModule.LoginFragmentSubcomponent build() {
                if (loginByCodeFragment == null) {
                    throw new IllegalStateException(LoginByCodeFragment.class.getCanonicalName() + " must be set");
                }
                return new PwdFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginByCodeFragment instance) {
                this.loginByCodeFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injects a LoginByCodeFragment hosted by SettingsActivity. The presenter is per fragment
         * subcomponent, and the service is the activity's.
         */
        private final class PwdFragmentSubcomponentImpl
                implements LoginFragmentModule.LoginFragmentSubcomponent {
            private SmsLoginPresenterFactory smsLoginPresenterFactory;

            private Provider<LoginContract.SmsLoginPresenter> smsLoginPresenterProvider;

            private PwdFragmentSubcomponentImpl(PwdFragmentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final PwdFragmentBuilder builder) {
                // The ApiService comes from SettingsActivitySubcomponentImpl.this, not from the
                // login activity's graph.
                this.smsLoginPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) (smsLoginPresenterFactory = SmsLoginPresenterFactory.create(SettingsActivitySubcomponentImpl.this.publicServiceProvider)));
            }

            /**
             * The child fragment injector is the settings activity's two-entry dispatcher.
             */
            private LoginByCodeFragment injectLoginByCodeFragment(LoginByCodeFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(
                        instance, smsLoginPresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance, injectorFragment());
                return instance;
            }

            @Override
            public void inject(LoginByCodeFragment loginByCodeFragment) {
                injectLoginByCodeFragment(loginByCodeFragment);
            }
        }

        /**
         * Injects a LoginByPwdFragment hosted by SettingsActivity with a password presenter
         * memoized per fragment subcomponent.
         */
        private final class SettingsFragmentSubcomponentImpl
                implements RegisterFragmentModule.RegisterFragmentSubcomponent {
            private PwdLoginPresenterFactory pwdLoginPresenterFactory;

            private Provider<LoginContract.PwdLoginPresenter> pwdLoginPresenterProvider;

            private SettingsFragmentSubcomponentImpl(SettingsFragmentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final SettingsFragmentBuilder builder) {
                // Reuses the settings activity's memoized ApiService, so these fragments share one
                // Retrofit with the activity.
                this.pwdLoginPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) (pwdLoginPresenterFactory = PwdLoginPresenterFactory.create(SettingsActivitySubcomponentImpl.this.publicServiceProvider)));
            }

            /**
             * Sets the base presenter first, then the settings activity's dispatcher.
             */
            private LoginByPwdFragment injectLoginByPwdFragment(LoginByPwdFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(
                        instance, pwdLoginPresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance, injectorFragment());
                return instance;
            }

            @Override
            public void inject(LoginByPwdFragment loginByPwdFragment) {
                injectLoginByPwdFragment(loginByPwdFragment);
            }
        }
    }

    /**
     * The presenter comes from ResetPasswordPresenter_Factory and is fed only by the public
     * ApiService.
     */
    private final class ForgetPwdActivitySubcomponentImpl
            implements ForgetPwdActivityModule.ForgetPwdActivitySubcomponent {
        /**
         * Memoized per ForgetPwdActivity subcomponent. A new activity injection creates a new
         * Retrofit on first use.
         */
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        private ResetPasswordPresenter_Factory resetPasswordPresenterFactory;

        private Provider<ResetPasswordContract.Presenter> resetPasswordPresenterProvider;

        private ForgetPwdActivitySubcomponentImpl(ForgetPwdActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ForgetPwdActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // ResetPasswordPresenter_Factory takes only this one provider.
            this.resetPasswordPresenterFactory =
                    ResetPasswordPresenter_Factory.create(publicServiceProvider);

            // The raw cast stores the factory output as a ResetPasswordContract.Presenter
            // provider, memoized once per subcomponent.
            this.resetPasswordPresenterProvider =
                    dagger.internal.DoubleCheck.provider((Provider) resetPasswordPresenterFactory);
        }

        /**
         * The presenter is created on this get(). The fragment injector has an empty map.
         */
        private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, resetPasswordPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(ForgetPwdActivity instance) {
            injectForgetPwdActivity(instance);
        }
    }

    /**
     * Graph for one WxCourseDetailActivity. A single Retrofit feeds both CourseService and the
     * public ApiService, and two presenters share the course id and CourseService.
     */
    private final class WxCourseDetailActivitySubcomponentImpl
            implements CourseDetailActivityModule.CourseDetailSubcomponent {
        /**
         * Both services are built from this one memoized provider, so they share one Retrofit
         * instance.
         */
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<CourseService> courseServiceProvider;

        private Provider<ApiService> publicServiceProvider;

        /**
         * Memoized, so both presenters see the same id, read once from the activity.
         */
        private Provider<Integer> courseIdProvider;

        private Provider<WxCourseDetailActivity> wxCourseDetailActivity;

        private WxCourseDetailPresenterFactory wxCourseDetailPresenterFactory;

        private Provider<WxCourseDetailContract.Presenter> wxCourseDetailPresenterProvider;

        private CourseCollectPresenterFactory courseCollectPresenterFactory;

        private Provider<CourseCollectContract.Presenter> courseCollectPresenterProvider;

        private WxCourseDetailActivitySubcomponentImpl(WxCourseDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final WxCourseDetailActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            // CourseApiFactory turns the shared Retrofit into the CourseService.
            this.courseServiceProvider =
                    dagger.internal.DoubleCheck.provider(CourseApiFactory.create(provideRetrofitProvider));

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // Must precede courseIdProvider, which reads from the activity.
            this.wxCourseDetailActivity = dagger.internal.InstanceFactory.create(builder.wxCourseDetailActivity);

            this.courseIdProvider =
                    dagger.internal.DoubleCheck.provider(CourseIdFactory.create(wxCourseDetailActivity));

            // The argument order is course service, public service, course id.
            this.wxCourseDetailPresenterFactory =
                    WxCourseDetailPresenterFactory.create(courseServiceProvider, publicServiceProvider, courseIdProvider);

            // No raw cast is needed, because the factory's type already matches the presenter
            // provider.
            this.wxCourseDetailPresenterProvider =
                    dagger.internal.DoubleCheck.provider(wxCourseDetailPresenterFactory);

            // The collect presenter uses only CourseService and the id, not the public service.
            this.courseCollectPresenterFactory =
                    CourseCollectPresenterFactory.create(courseServiceProvider, courseIdProvider);

            this.courseCollectPresenterProvider =
                    dagger.internal.DoubleCheck.provider(courseCollectPresenterFactory);
        }

        /**
         * The base class fields are written first; then the activity's own collect presenter field
         * is set through its own members injector.
         */
        private WxCourseDetailActivity injectWxCourseDetailActivity(WxCourseDetailActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, wxCourseDetailPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            WxCourseDetailActivity_MembersInjector.injectCollectPresenter(
                    instance, courseCollectPresenterProvider.get());
            return instance;
        }

        @Override
        public void inject(WxCourseDetailActivity instance) {
            injectWxCourseDetailActivity(instance);
        }
    }

    /**
     * Graph for one MyLearnedCourseDetailActivity. The course id and status derived from the
     * activity feed the presenter and are also written into the activity.
     */
    private final class MyLearnedCourseDetailActivitySubcomponentImpl
            implements MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent {
        private Provider<MyLearnedCourseDetailActivity> myLearnedCourseDetailActivity;

        private Provider<Integer> courseIdProvider;

        private Provider<Integer> courseStatusProvider;

        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<CourseService> courseServiceProvider;

        private MyLearnedCourseDetailPresenterFactory myLearnedCourseDetailPresenterFactory;

        private Provider<MyLearnedCourseDetailContract.Presenter> myLearnedCourseDetailPresenterProvider;

        private MyLearnedCourseDetailActivitySubcomponentImpl(MyLearnedCourseDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MyLearnedCourseDetailActivitySubcomponentBuilder builder) {
            // Comes first, because both the id and the status factories read from it.
            this.myLearnedCourseDetailActivity = dagger.internal.InstanceFactory.create(builder.myLearnedCourseDetailActivity);

            // Memoized, so the id written into the activity is the same value the presenter
            // received.
            this.courseIdProvider =
                    dagger.internal.DoubleCheck.provider(MyLearnedCourseIdFactory.create(myLearnedCourseDetailActivity));

            this.courseStatusProvider =
                    dagger.internal.DoubleCheck.provider(MyLearnedCourseStatusFactory.create(myLearnedCourseDetailActivity));

            // This Retrofit feeds only CourseService, since no public ApiService exists in this
            // graph.
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.courseServiceProvider =
                    dagger.internal.DoubleCheck.provider(CourseApiFactory.create(provideRetrofitProvider));

            // The argument order is id, status, service. Both of the first two are Provider of
            // Integer, so swapping them would still compile.
            this.myLearnedCourseDetailPresenterFactory =
                    MyLearnedCourseDetailPresenterFactory.create(courseIdProvider, courseStatusProvider, courseServiceProvider);

            // Memoized per subcomponent. The presenter is created on the first get() in injection.
            this.myLearnedCourseDetailPresenterProvider =
                    dagger.internal.DoubleCheck.provider(myLearnedCourseDetailPresenterFactory);
        }

        /**
         * Four writes: the base presenter and fragment injector, then the id and status fields
         * from the same memoized providers.
         */
        private MyLearnedCourseDetailActivity injectMyLearnedCourseDetailActivity(MyLearnedCourseDetailActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, myLearnedCourseDetailPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            MyLearnedCourseDetailActivityMembersInjector.injectCourseId(
                    instance, courseIdProvider.get());
            MyLearnedCourseDetailActivityMembersInjector.injectCourseStatus(
                    instance, courseStatusProvider.get());
            return instance;
        }

        @Override
        public void inject(MyLearnedCourseDetailActivity instance) {
            injectMyLearnedCourseDetailActivity(instance);
        }
    }

    /**
     * Graph for one CourseSearchActivity. Its presenter depends only on the public ApiService, not
     * on CourseService.
     */
    private final class CourseSearchActivitySubcomponentImpl
            implements CourseSearchActivityModule.CourseSearchSubcomponent {
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<ApiService> publicServiceProvider;

        private CourseSearchPresenterFactory courseSearchPresenterFactory;

        private Provider<CourseSearchContract.Presenter> courseSearchPresenterProvider;

        private CourseSearchActivitySubcomponentImpl(CourseSearchActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CourseSearchActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // A single-argument factory fed by the memoized public service.
            this.courseSearchPresenterFactory =
                    CourseSearchPresenterFactory.create(publicServiceProvider);

            this.courseSearchPresenterProvider =
                    dagger.internal.DoubleCheck.provider(courseSearchPresenterFactory);
        }

        /**
         * The presenter is created on first get(). No fragment can be injected through the empty
         * dispatcher.
         */
        private CourseSearchActivity injectCourseSearchActivity(CourseSearchActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, courseSearchPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(CourseSearchActivity instance) {
            injectCourseSearchActivity(instance);
        }
    }

    /**
     * Graph for one MyCourseActivity. Its memoized presenter is injected into the activity and
     * into every MyCourseListFragment it hosts.
     */
    private final class MyCourseActivitySubcomponentImpl
            implements MyCourseActivityModule.MyCourseSubcomponent {
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<CourseService> courseServiceProvider;

        private MyCoursePresenterFactory myCoursePresenterFactory;

        private Provider<MyCourseContract.Presenter> myCoursePresenterProvider;

        /**
         * Registered under MyCourseListFragment, the only entry in this activity's fragment map.
         */
        private Provider<MyCourseListFragmentModule.MyCourseListFragmentSubcomponent.MyCourseListFragmentSubcomponentBuilder> myCourseListFragmentBuilderProvider;

        private MyCourseActivitySubcomponentImpl(MyCourseActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Builds a new dispatcher over a one-entry map on each call.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFragmentInjector());
        }

        /**
         * Collections.singletonMap gives an immutable single-entry map, so only
         * MyCourseListFragment can be injected under this activity. The raw cast bridges the typed
         * builder provider to the wildcard value type.
         */
        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
        injectorFragmentInjector() {
            return Collections.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
                    singletonMap(MyCourseListFragment.class, (Provider) myCourseListFragmentBuilderProvider);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MyCourseActivitySubcomponentBuilder builder) {
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.courseServiceProvider =
                    dagger.internal.DoubleCheck.provider(CourseApiFactory.create(provideRetrofitProvider));

            // The presenter uses only CourseService.
            this.myCoursePresenterFactory =
                    MyCoursePresenterFactory.create(courseServiceProvider);

            // Memoized at activity level, which is why list fragments and the activity end up with
            // one shared presenter instance.
            this.myCoursePresenterProvider =
                    dagger.internal.DoubleCheck.provider(myCoursePresenterFactory);

            this.myCourseListFragmentBuilderProvider =
                    new Provider<MyCourseListFragmentModule.MyCourseListFragmentSubcomponent.MyCourseListFragmentSubcomponentBuilder>() {
                        @Override
                        public MyCourseListFragmentModule.MyCourseListFragmentSubcomponent.MyCourseListFragmentSubcomponentBuilder get() {
                            return new MyCourseListFragmentSubcomponentBuilder();
                        }
                    };
        }

        /**
         * The first get() here creates the presenter the fragments will later reuse.
         */
        private MyCourseActivity injectMyCourseActivity(MyCourseActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, myCoursePresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(MyCourseActivity instance) {
            injectMyCourseActivity(instance);
        }

        /**
         * Seeds a MyCourseListFragment and builds its stateless subcomponent.
         */
        private final class MyCourseListFragmentSubcomponentBuilder
                extends MyCourseListFragmentModule.MyCourseListFragmentSubcomponent.MyCourseListFragmentSubcomponentBuilder {
            private MyCourseListFragment myCourseListFragment;

            @Override
            public MyCourseListFragmentModule.MyCourseListFragmentSubcomponent build() {
                if (myCourseListFragment == null) {
                    throw new IllegalStateException(
                            MyCourseListFragment.class.getCanonicalName() + " must be set");
                }
                return new MyCourseListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MyCourseListFragment instance) {
                this.myCourseListFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Holds no state. Everything it injects comes from the enclosing activity subcomponent.
         */
        private final class MyCourseListFragmentSubcomponentImpl
                implements MyCourseListFragmentModule.MyCourseListFragmentSubcomponent {
            private MyCourseListFragmentSubcomponentImpl(MyCourseListFragmentSubcomponentBuilder builder) {}

            /**
             * The base presenter is NullPresenterProvider.create(), while the fragment's own
             * presenter field gets the activity's memoized MyCourse presenter. Every list fragment
             * in one MyCourseActivity therefore shares the activity's presenter.
             */
            private MyCourseListFragment injectMyCourseListFragment(MyCourseListFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(
                        instance, NullPresenterProvider.create());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance, MyCourseActivitySubcomponentImpl.this.fragmentInjector());
                MyCourseListFragment_MembersInjector.injectPresenter(
                        instance, myCoursePresenterProvider.get());
                return instance;
            }

            @Override
            public void inject(MyCourseListFragment myCourseListFragment) {
                injectMyCourseListFragment(myCourseListFragment);
            }
        }
    }

    /**
     * Graph for one LearnCalendarActivity. One Retrofit feeds both services, and both services
     * feed the presenter.
     */
    private final class LearnCalendarActivitySubcomponentImpl implements LearnCalendarActivityModule.LearnCalendarSubcomponent {
        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private Provider<CourseService> courseServiceProvider;

        private Provider<ApiService> publicServiceProvider;

        private LearnCalendarPresenterFactory learnCalendarPresenterFactory;

        private Provider<LearnCalendarContract.Presenter> learnCalendarPresenterProvider;

        private LearnCalendarActivitySubcomponentImpl(LearnCalendarActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final LearnCalendarActivitySubcomponentBuilder builder) {
            // Shared by CourseService and the public ApiService in this subcomponent.
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.courseServiceProvider =
                    dagger.internal.DoubleCheck.provider(CourseApiFactory.create(provideRetrofitProvider));

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // The argument order is course service, then public service.
            this.learnCalendarPresenterFactory =
                    LearnCalendarPresenterFactory.create(courseServiceProvider, publicServiceProvider);

            this.learnCalendarPresenterProvider =
                    dagger.internal.DoubleCheck.provider(learnCalendarPresenterFactory);
        }

        /**
         * The presenter is created on first get(), which also forces the Retrofit and both
         * services.
         */
        private LearnCalendarActivity injectLearnCalendarActivity(LearnCalendarActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, learnCalendarPresenterProvider.get());
            BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(LearnCalendarActivity instance) {
            injectLearnCalendarActivity(instance);
        }
    }

    /**
     * Graph for one MainActivity. It owns three fragment builders, two services and a home
     * presenter that the fragments reuse; the activity itself gets only a fixed presenter and the
     * fragment dispatcher.
     */
    private final class MainActivitySubcomponentImpl implements MainActivityBuilderModule.MainActivitySubcomponent {
        private Provider<HomeFragmentBuilderProvider.HomeFragmentSubcomponent.Builder> homeFragmentBuilderProvider;

        private Provider<MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent.Builder> mineFragmentBuilderProvider;

        private Provider<MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent.Builder> courseFragmentBuilderProvider;

        /**
         * The module_main ApiService, a different type from the public ApiService below, although
         * both come from the same Retrofit.
         */
        private Provider<com.nj.baijiayun.module_main.api.ApiService> mainServiceProvider;

        private Provider<ApiService> publicServiceProvider;

        private Provider<retrofit2.Retrofit> provideRetrofitProvider;

        private HomePresenterFactory homePresenterFactory;

        /**
         * Memoized at activity level and read only by HomeFragment injection. All HomeFragments
         * under one MainActivity subcomponent share it.
         */
        private Provider<HomeContract.HomeBasePresenter> homePresenterProvider;

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * A new dispatcher over the three-entry map on each call. The activity and all three
         * fragments use it.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFragmentInjector());
        }

        /**
         * Maps HomeFragment, MineFragment and CourseListFragment to their builder providers, which
         * were assigned in initialize.
         */
        private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
        injectorFragmentInjector() {
            return dagger.internal.MapBuilder.
                    <Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>
                            newMapBuilder(3)
                    .put(HomeFragment.class, (Provider) this.homeFragmentBuilderProvider)
                    .put(MineFragment.class, (Provider) this.mineFragmentBuilderProvider)
                    .put(CourseListFragment.class, (Provider) this.courseFragmentBuilderProvider)
                    .build();
        }

        /**
         * The builder providers come first and depend on nothing. After them, Retrofit must
         * precede both services, and both services must precede HomePresenterFactory.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final MainActivitySubcomponentBuilder builder) {
            this.homeFragmentBuilderProvider =
                    new Provider<HomeFragmentBuilderProvider.HomeFragmentSubcomponent.Builder>() {
                        @Override
                        public HomeFragmentBuilderProvider.HomeFragmentSubcomponent.Builder get() {
                            return new MainHomeFragmentBuilder();
                        }
                    };

            this.mineFragmentBuilderProvider =
                    new Provider<MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent.Builder>() {
                        @Override
                        public MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent.Builder get() {
                            return new MainMineFragmentBuilder();
                        }
                    };

            this.courseFragmentBuilderProvider =
                    new Provider<MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent.Builder>() {
                        @Override
                        public MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent.Builder get() {
                            return new MainFragmentBuilder();
                        }
                    };

            // One Retrofit per MainActivity subcomponent, shared by both services.
            this.provideRetrofitProvider =
                    dagger.internal.DoubleCheck.provider(RetrofitFactory.create());

            this.mainServiceProvider =
                    dagger.internal.DoubleCheck.provider(com.nj.baijiayun.module_main.api.ApiServiceFactory.create(provideRetrofitProvider));

            this.publicServiceProvider =
                    dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(provideRetrofitProvider));

            // The argument order is main service, then public service.
            this.homePresenterFactory =
                    HomePresenterFactory.create(mainServiceProvider, publicServiceProvider);

            this.homePresenterProvider =
                    dagger.internal.DoubleCheck.provider(homePresenterFactory);
        }

        /**
         * The activity's presenter comes from NullPresenterProvider.create(). The home presenter
         * built in initialize reaches only HomeFragment.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivity_MembersInjector.injectPresenter(
                    instance, NullPresenterProvider.create());
            BaseActivity_MembersInjector.injectFragmentInjector(
                    instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(MainActivity instance) {
            injectMainActivity(instance);
        }

        /**
         * Seeds a HomeFragment and builds MainHomeFragmentSubcomponentImpl.
         */
        private final class MainHomeFragmentBuilder
                extends HomeFragmentBuilderProvider.HomeFragmentSubcomponent.Builder {
            private HomeFragment homeFragment;

            @Override
            public HomeFragmentBuilderProvider.HomeFragmentSubcomponent build() {
                if (homeFragment == null) {
                    throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
                }
                return new MainHomeFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeFragment instance) {
                this.homeFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Seeds a MineFragment and builds MainCoursesFragmentSubcomponentImpl.
         */
        private final class MainMineFragmentBuilder
                extends MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent.Builder {
            private MineFragment mineFragment;

            @Override
            public MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent build() {
                if (mineFragment == null) {
                    throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
                }
                return new MainCoursesFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MineFragment instance) {
                this.mineFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Seeds a CourseListFragment and builds MainNewsFragmentSubcomponentImpl.
         */
        private final class MainFragmentBuilder extends MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent.Builder {
            private CourseListFragment courseListFragment;

            @Override
            public MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent build() {
                if (courseListFragment == null) {
                    throw new IllegalStateException(CourseListFragment.class.getCanonicalName() + " must be set");
                }
                return new MainNewsFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CourseListFragment instance) {
                this.courseListFragment = dagger.internal.Preconditions.checkNotNull(instance);
            }
        }


        /**
         * Injects a MineFragment with a presenter built from both of the activity's services.
         */
        private final class MainCoursesFragmentSubcomponentImpl
                implements MainCoursesFragmentBuilderProvider.MineFragmentSubcomponent {
            private UserCenterPresenterFactory userCenterPresenterFactory;

            private Provider<MineContract.Presenter> minePresenterProvider;

            private MainCoursesFragmentSubcomponentImpl(MainMineFragmentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final MainMineFragmentBuilder builder) {
                // Both services come from the enclosing MainActivitySubcomponentImpl, so they
                // share its Retrofit.
                this.userCenterPresenterFactory =
                        UserCenterPresenterFactory.create(MainActivitySubcomponentImpl.this.mainServiceProvider, MainActivitySubcomponentImpl.this.publicServiceProvider);

                // Memoized per fragment subcomponent, so each MineFragment injection gets its own
                // presenter.
                this.minePresenterProvider =
                        dagger.internal.DoubleCheck.provider(userCenterPresenterFactory);
            }

            /**
             * The base presenter is set first, then the activity's three-entry dispatcher.
             */
            private MineFragment injectMineFragment(MineFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(instance, minePresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance,
                        MainActivitySubcomponentImpl.this.fragmentInjector());
                return instance;
            }

            @Override
            public void inject(MineFragment mineFragment) {
                injectMineFragment(mineFragment);
            }
        }

        /**
         * Injects a CourseListFragment with two presenters: a course list presenter on the public
         * service and a classify presenter on the main service.
         */
        private final class MainNewsFragmentSubcomponentImpl
                implements MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent {

            private CourseListPresenter_Factory courseListPresenterFactory;

            private Provider<CourseListContract.Presenter> courseListPresenterProvider;

            private CourseClassifyPresenterFactory courseClassifyPresenterFactory;

            private Provider<SelectCourseContract.SelectCoursePresenter> courseClassifyPresenterProvider;

            private MainNewsFragmentSubcomponentImpl(MainFragmentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final MainFragmentBuilder builder) {
                // Uses the activity's public ApiService.
                this.courseListPresenterFactory =
                        CourseListPresenter_Factory.create(MainActivitySubcomponentImpl.this.publicServiceProvider);

                // The raw cast stores the CourseListPresenter_Factory output as a
                // CourseListContract.Presenter provider, memoized for this fragment.
                this.courseListPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) courseListPresenterFactory);

                // Uses the activity's main service.
                this.courseClassifyPresenterFactory =
                        CourseClassifyPresenterFactory.create(MainActivitySubcomponentImpl.this.mainServiceProvider);

                this.courseClassifyPresenterProvider =
                        dagger.internal.DoubleCheck.provider(courseClassifyPresenterFactory);
            }


            /**
             * The base presenter receives the course list presenter, while CourseListFragment's
             * own presenter field receives the classify presenter.
             */
            private CourseListFragment injectCourseListFragment(CourseListFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(instance, courseListPresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(instance, MainActivitySubcomponentImpl.this.fragmentInjector());
                CourseListFragment_MembersInjector.injectPresenter(instance, courseClassifyPresenterProvider.get());
                return instance;
            }

            @Override
            public void inject(CourseListFragment courseListFragment) {
                injectCourseListFragment(courseListFragment);
            }
        }

        /**
         * Injects a HomeFragment with the activity-level home presenter plus its own course list
         * presenter.
         */
        private final class MainHomeFragmentSubcomponentImpl
                implements HomeFragmentBuilderProvider.HomeFragmentSubcomponent {
            private CourseListPresenter_Factory courseListPresenterFactory;

            private Provider<CourseListContract.Presenter> courseListPresenterProvider;

            private MainHomeFragmentSubcomponentImpl(MainHomeFragmentBuilder builder) {
                initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final MainHomeFragmentBuilder builder) {
                // A course list presenter separate from the one in
                // MainNewsFragmentSubcomponentImpl, because each subcomponent memoizes its own.
                this.courseListPresenterFactory =
                        CourseListPresenter_Factory.create(MainActivitySubcomponentImpl.this.publicServiceProvider);

                this.courseListPresenterProvider =
                        dagger.internal.DoubleCheck.provider((Provider) courseListPresenterFactory);
            }

            /**
             * The base presenter is the activity's shared home presenter. The cast to
             * BasePresenter is checked only at runtime, and the course list presenter goes into
             * HomeFragment's own field last.
             */
            private HomeFragment injectHomeFragment(HomeFragment instance) {
                BaseFragment_MembersInjector.injectPresenter(instance, (BasePresenter) homePresenterProvider.get());
                BaseFragment_MembersInjector.injectFragmentInjector(
                        instance,
                        MainActivitySubcomponentImpl.this.fragmentInjector());
                HomeFragment_MembersInjector.injectCoursePresenter(instance, courseListPresenterProvider.get());
                return instance;
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                injectHomeFragment(homeFragment);
            }
        }
    }

}
