package app.ads;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method that MessageBus calls with each posted event of its parameter type.
 * MAIN delivers on the main looper; every other mode delivers on the posting thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MessageSubscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
}
