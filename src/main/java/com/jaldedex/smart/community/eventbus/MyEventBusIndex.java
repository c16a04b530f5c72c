/*
 * Gives EventBus a prebuilt map from subscriber class to its handler methods, so registering one
 * of these classes can skip scanning it by reflection. The map is filled once in the static
 * initializer and only read afterwards, through getSubscriberInfo. Each entry names a method by
 * string together with its event type and ThreadMode, and EventBus looks that method up on the
 * class when the class registers. Renaming a handler or changing its parameter type therefore
 * needs the matching entry changed too. The index only takes effect once it is added to a bus, for
 * example through EventBus.builder().addIndex.
 */
package com.jaldedex.smart.community.eventbus;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.talk.CloudTalkBackPresenter;
import com.jaldedex.smart.community.business.linphone.LinphoneTalkBack;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackEvent;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.CloudModuleEventBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.YZXCloudModule;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.fragment.home.HomeFragment;
import com.jaldedex.smart.community.fragment.unlock.UnlockFragment;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds nine entries, one per class put below. The map is filled during class initialisation,
     * which Java completes before any thread can read it, and it is never written afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // EventBean, the type EventManage posts, is handled here and in the HomeFragment,
        // UnlockFragment and JavascriptNativeActivity entries, each on the main thread.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UnlockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CloudTalkBackPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTalkbackEvent", CloudTalkBackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(YZXCloudModule.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoonEvent", CloudModuleEventBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JavascriptNativeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventBean.class, ThreadMode.MAIN),
        }));

        // SipTalkBackEvent has two handlers: this one on ThreadMode.BACKGROUND and
        // SipTalkBackPresenter's on the main thread. BACKGROUND runs on the posting thread, unless
        // that is the main thread, in which case EventBus's background thread runs it.
        putIndex(new SimpleSubscriberInfo(LinphoneTalkBack.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoonEvent", SipTalkBackEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(SipTalkBackPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoonEvent", SipTalkBackEvent.class, ThreadMode.MAIN),
        }));

        // CloudTalkBackEvent likewise reaches CloudTalkBackPresenter on the main thread and this
        // class in the background, so code here must not touch Android views.
        putIndex(new SimpleSubscriberInfo(CloudTalkBackBusiness.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoonEvent", CloudTalkBackEvent.class, ThreadMode.BACKGROUND),
        }));

    }

    /**
     * Entries are keyed by subscriber class, so a second entry for the same class would replace
     * the first rather than add methods to it.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Both branches return the lookup result: an indexed class gets its entry, and any other
        // class gets null, after which EventBus finds that class's subscriber methods by
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
