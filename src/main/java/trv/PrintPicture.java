package trv;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a Bitmap into an ESC/POS raster image.
 */
public class PrintPicture {

    /**
     * Scales the bitmap to width dots (keeping its proportions), turns every pixel darker than
     * mid-grey black and the rest white (transparent pixels white), and returns GS v 0 m with the
     * raster, one bit per dot, each row padded to whole bytes. mode is m: 0 normal, 1 double
     * width, 2 double height, 3 both.
     */
    public static byte[] POS_PrintBMP(Bitmap bitmap, int width, int mode) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap imagem = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int bytesPorLinha = (width + 7) / 8;
        byte[] dados = new byte[8 + bytesPorLinha * height];
        dados[0] = 0x1D;
        dados[1] = 0x76;
        dados[2] = 0x30;
        dados[3] = (byte) mode;
        dados[4] = (byte) (bytesPorLinha % 256);
        dados[5] = (byte) (bytesPorLinha / 256);
        dados[6] = (byte) (height % 256);
        dados[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cor = imagem.getPixel(x, y);
                int cinza = (Color.red(cor) * 30 + Color.green(cor) * 59 + Color.blue(cor) * 11) / 100;
                if (Color.alpha(cor) >= 128 && cinza < 128) {
                    dados[8 + y * bytesPorLinha + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return dados;
    }
}
