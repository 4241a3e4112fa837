// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.view;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** A camera with preview, capture and analysis use cases; the torch state is kept as LiveData. */
public abstract class CameraController {
    final Preview preview = new Preview.Builder().build();
    final ImageCapture imageCapture = new ImageCapture.Builder().build();
    final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    CameraController(Context context) {}

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    public ListenableFuture<Void> enableTorch(boolean torchEnabled) {
        Integer state = torchEnabled ? TorchState.ON : TorchState.OFF;
        if (Looper.myLooper() == Looper.getMainLooper()) torchState.setValue(state);
        else torchState.postValue(state);
        ResolvableFuture<Void> done = ResolvableFuture.create();
        done.set(null);
        return done;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        imageAnalysis.setAnalyzer(executor, analyzer);
    }

    private boolean pinchZoomEnabled = true;
    private final MutableLiveData<Object> zoomState = new MutableLiveData<>(null);
    private float zoomRatio = 1.0f;

    /** Whether use cases are bound to a camera: this stand-in has none, so never. */
    public boolean isAttached() {
        return false;
    }

    public boolean isPinchToZoomEnabled() {
        return pinchZoomEnabled;
    }

    public void setPinchToZoomEnabled(boolean enabled) {
        pinchZoomEnabled = enabled;
    }

    /** The camera's zoom; without a camera it holds no value. */
    public LiveData<Object> getZoomState() {
        return zoomState;
    }

    /** Stores the ratio asked for. */
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        zoomRatio = ratio;
        ResolvableFuture<Void> done = ResolvableFuture.create();
        done.set(null);
        return done;
    }
}
