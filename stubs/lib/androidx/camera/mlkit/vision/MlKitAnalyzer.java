// Stand-in for CameraX's ML Kit analyzer (androidx.camera:camera-mlkit-vision is not served by Maven Central;
// the rest of CameraX is). As in the library, each camera frame is passed to every detector and, once all
// have finished, one Result with each detector's value or error is handed to the consumer on its executor.
// Coordinates are reported in the detectors' own (image) space: no transform to the view is applied.
package androidx.camera.mlkit.vision;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
                         @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public final void analyze(@NonNull ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        if (image == null) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        long timestamp = imageProxy.getImageInfo().getTimestamp();
        List<Task<?>> tasks = new ArrayList<>();
        for (Detector<?> detector : detectors) {
            tasks.add(detector.process(image, rotation));
        }
        Tasks.whenAllComplete(tasks).addOnCompleteListener(executor, done -> {
            Map<Detector<?>, Object> values = new HashMap<>();
            Map<Detector<?>, Throwable> errors = new HashMap<>();
            for (int i = 0; i < detectors.size(); i++) {
                Task<?> t = tasks.get(i);
                if (t.isSuccessful()) {
                    values.put(detectors.get(i), t.getResult());
                } else {
                    errors.put(detectors.get(i), t.getException());
                }
            }
            imageProxy.close();
            consumer.accept(new Result(values, timestamp, errors));
        });
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;
        private final long timestamp;

        public Result(@NonNull Map<Detector<?>, Object> values, long timestamp, @NonNull Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.timestamp = timestamp;
            this.throwables = throwables;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }

        @Nullable
        public Throwable getThrowable(@NonNull Detector<?> detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
