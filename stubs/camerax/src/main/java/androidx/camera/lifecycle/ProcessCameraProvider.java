// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The process-wide camera provider: binds use cases to a lifecycle owner until it is destroyed or
 * they are unbound. Bound ImageAnalysis use cases receive the frames offered to ImageSupply.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {}

    /** The provider, ready at once (its listeners run on their executor). */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        List<UseCase> added = new ArrayList<>(Arrays.asList(useCases));
        synchronized (this) {
            added.removeAll(bound);
            bound.addAll(added);
        }
        for (UseCase useCase : added) useCase.onBind();
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                unbind(added.toArray(new UseCase[0]));
            }
        });
        return new Camera() {};
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            boolean removed;
            synchronized (this) {
                removed = bound.remove(useCase);
            }
            if (removed) useCase.onUnbind();
        }
    }

    public void unbindAll() {
        UseCase[] all;
        synchronized (this) {
            all = bound.toArray(new UseCase[0]);
        }
        unbind(all);
    }
}
