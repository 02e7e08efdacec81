package trv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws text into a Bitmap, for printing it as a picture.
 */
public class Other {

    /**
     * A new white Bitmap with txt in black on one line: the icon, if not null, on the left, then
     * the text. scale multiplies the printer's 24-dot character height (2.0f gives 48 dots), bold
     * picks the bold typeface, and margem is the blank border in dots around everything.
     */
    public static Bitmap createAppIconText(Bitmap icon, String txt, float scale, boolean bold, int margem) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(24 * scale);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int alturaTexto = (int) Math.ceil(metrics.descent - metrics.ascent);
        int larguraIcone = icon == null ? 0 : icon.getWidth();
        int largura = larguraIcone + (int) Math.ceil(paint.measureText(txt)) + 2 * margem;
        int altura = Math.max(alturaTexto, icon == null ? 0 : icon.getHeight()) + 2 * margem;

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, largura), Math.max(1, altura), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (icon != null) {
            canvas.drawBitmap(icon, margem, margem, null);
        }
        canvas.drawText(txt, margem + larguraIcone, margem - metrics.ascent, paint);
        return bitmap;
    }
}
