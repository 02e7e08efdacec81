/*
 * Stand-in for the iPOS printer SDK's BytesUtil helper, which can't be had here: a test raster
 * line for the printer's raw data call.
 */
package Utils;

public class BytesUtil {

    /**
     * One 8-dot-high raster line (GS v 0) of the given width in dots, black from dot 32 x part
     * onwards for 32 dots, so that successive parts step across the paper.
     */
    public static byte[] initLine1(int largura, int parte) {
        int bytesLinha = largura / 8;
        byte[] dados = new byte[8 + bytesLinha * 8];
        dados[0] = 0x1D;
        dados[1] = 0x76;
        dados[2] = 0x30;
        dados[4] = (byte) (bytesLinha % 256);
        dados[5] = (byte) (bytesLinha / 256);
        dados[6] = 8;
        for (int y = 0; y < 8; y++) {
            for (int x = parte * 4; x < parte * 4 + 4 && x < bytesLinha; x++) {
                dados[8 + y * bytesLinha + x] = (byte) 0xFF;
            }
        }
        return dados;
    }
}
