/*
 * Interpolates ARGB colors for animators in linear light. Color channels are decoded with gamma
 * 2.2, mixed by the fraction and re-encoded, while alpha is mixed directly. A single shared
 * instance is exposed because the evaluator keeps no state.
 */
package app.widget.graphics;

import android.animation.TypeEvaluator;
import android.graphics.Color;

public class GammaColorEvaluator implements TypeEvaluator {

    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        final double maxGamma = 2.2;

        float r1 = Color.alpha((Integer) startValue) / 255f;
        float r2 = (float) Math.pow(Color.red((Integer) startValue) / 255f, maxGamma);
        float g2 = (float) Math.pow(Color.green((Integer) startValue) / 255f, maxGamma);
        float b2 = (float) Math.pow(Color.blue((Integer) startValue) / 255f, maxGamma);

        float r3 = (float) Math.pow(Color.red((Integer) endValue) / 255f, maxGamma);
        float g3 = (float) Math.pow(Color.green((Integer) endValue) / 255f, maxGamma);
        float b3 = (float) Math.pow(Color.blue((Integer) endValue) / 255f, maxGamma);

        // Mixing in linear space brightens midpoints: black to white at 0.5 gives 0.5 raised to
        // 1/2.2, about 0.73, so 186 instead of 128.
        float r4 = (float) Math.pow(r2 + (r3 - r2) * fraction, 1 / maxGamma) * 255f;
        float g4 = (float) Math.pow(g2 + (g3 - g2) * fraction, 1 / maxGamma) * 255f;
        float b4 = (float) Math.pow(b2 + (b3 - b2) * fraction, 1 / maxGamma) * 255f;

        float r5 = Color.alpha((Integer) endValue) / 255f;
        float r6 = r1 + (r5 - r1) * fraction;

        // Start and end must be Integer colors, or the casts above throw; alpha lands in the top
        // byte of the packed int.
        return Math.round(r6 * 255f) << 24 | (Math.round(r4) << 16) | (Math.round(g4) << 8)
                | Math.round(b4);
    }
}
