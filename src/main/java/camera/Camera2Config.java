/*
 * Builds a mutable option set. With held 1 the constructor pins the target class option to
 * KeyPredicate and gives the target a unique name; any other value starts empty. create fills an
 * empty instance by visiting each option of a RequestOptions. createCameraConfig turns the current
 * options into an ImmutableConfig wrapped in an ExtensionHolder.
 */
package camera;

import com.google.firebase.messaging.g_2;

import control.KeyPredicate;
import control.LineGroup;

import options.Config;
import options.ImmutableConfig;
import options.MutableConfig;
import options.RequestOptions;

import java.util.UUID;

import app.camera2.ApxTypeUtils;
import extensions.ExtensionHolder;

public final class Camera2Config implements LineGroup {
    public final MutableConfig config;

    public Camera2Config(int held) {
        switch (held) {
            case 1:
                this.config = MutableConfig.create();
                MutableConfig config = this.config;
                Object target = null;
                try {
                    // An IllegalArgumentException from retrieveOption counts the same as a missing
                    // option and leaves target null.
                    target = config.retrieveOption(ApxTypeUtils.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                }
                Class<?> existingTarget = (Class) target;
                // Only a missing value or KeyPredicate itself is accepted; any other preset target
                // class aborts construction.
                if (existingTarget != null && !existingTarget.equals(KeyPredicate.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + existingTarget);
                }
                MutableConfig SimpleConfig = this.config;
                SimpleConfig.insertOption(ApxTypeUtils.TARGET_CLASS, KeyPredicate.class);
                Object target2 = null;
                try {
                    target2 = SimpleConfig.retrieveOption(ApxTypeUtils.TARGET_NAME);
                } catch (IllegalArgumentException e2) {
                }
                // An existing name is kept. Only when none is set is a name made from the
                // canonical class name, a dash and a random UUID's 36-character text.
                if (target2 == null) {
                    String targetName = KeyPredicate.class.getCanonicalName() + "-" + UUID.randomUUID();
                    SimpleConfig.insertOption(ApxTypeUtils.TARGET_NAME, targetName);
                    return;
                }
                return;
            default:
                this.config = MutableConfig.create();
                return;
        }
    }

    public static Camera2Config create(RequestOptions options) {
        // Mode 0 starts from an empty config, so it ends up holding only the options the callback
        // copies in.
        Camera2Config result = new Camera2Config(0);
        options.forEachOption(new g_2(3, result, options));
        return result;
    }

    public ExtensionHolder createCameraConfig() {
        final ImmutableConfig opt = ImmutableConfig.from(this.config);
        return new ExtensionHolder(opt, 10);
    }

    @Override
    public Config getConfig() {
        throw null;
    }
}
