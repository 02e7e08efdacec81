package trv;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Builds ESC/POS byte sequences for text, bold, size, paper feed, cut and barcodes. Each method
 * returns a new array.
 */
public class PrinterCommand {

    /**
     * ESC @: initialise the printer.
     */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * ESC E n: bold on (1) or off (0).
     */
    public static byte[] POS_Set_Bold(int bold) {
        return new byte[]{0x1B, 0x45, (byte) (bold & 1)};
    }

    /**
     * GS ! n: character size. The times are 0 for normal size up to 7 for eight times.
     */
    public static byte[] POS_Set_FontSize(int widthTimes, int heightTimes) {
        return new byte[]{0x1D, 0x21, tamanho(widthTimes, heightTimes)};
    }

    /**
     * ESC J n: print the buffer and feed the paper n dots.
     */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{0x1B, 0x4A, (byte) feed};
    }

    /**
     * GS V m: cut the paper, 0 full cut, 1 partial cut.
     */
    public static byte[] POS_Set_Cut(int cut) {
        return new byte[]{0x1D, 0x56, (byte) cut};
    }

    /**
     * The text encoded in charset, preceded by ESC t codepage (character table), GS ! (size, see
     * POS_Set_FontSize) and ESC M (font: fontType is the font height in dots as the callers give
     * it, 24 or more selects font A of 12×24, less selects font B of 9×17). An unknown charset
     * throws.
     */
    public static byte[] POS_Print_Text(String text, String charset, int codepage, int widthTimes, int heightTimes, int fontType) {
        byte[] texto = text.getBytes(Charset.forName(charset));
        ByteArrayOutputStream dados = new ByteArrayOutputStream();
        dados.write(new byte[]{0x1B, 0x74, (byte) codepage}, 0, 3);
        dados.write(POS_Set_FontSize(widthTimes, heightTimes), 0, 3);
        dados.write(new byte[]{0x1B, 0x4D, (byte) (fontType >= 24 ? 0 : 1)}, 0, 3);
        dados.write(texto, 0, texto.length);
        return dados.toByteArray();
    }

    /**
     * A barcode of the text: GS w (module width, 2 to 6), GS h (height in dots), GS f (font of the
     * readable text), GS H (its position: 0 none, 1 above, 2 below, 3 both) and GS k type. A type
     * of 65 to 73 (e.g. 69 = CODE39, 73 = CODE128) sends the length before the data; a type of 0
     * to 6 ends the data with NUL instead.
     */
    public static byte[] getCodeBarCommand(String text, int type, int width, int height, int fontHri, int posicaoHri) {
        byte[] codigo = text.getBytes(Charset.forName("US-ASCII"));
        ByteArrayOutputStream dados = new ByteArrayOutputStream();
        dados.write(new byte[]{0x1D, 0x77, (byte) width, 0x1D, 0x68, (byte) height,
                0x1D, 0x66, (byte) fontHri, 0x1D, 0x48, (byte) posicaoHri, 0x1D, 0x6B, (byte) type}, 0, 15);
        if (type >= 65) {
            dados.write(codigo.length);
            dados.write(codigo, 0, codigo.length);
        } else {
            dados.write(codigo, 0, codigo.length);
            dados.write(0);
        }
        return dados.toByteArray();
    }

    // GS ! argument: width times in bits 4-6, height times in bits 0-2
    private static byte tamanho(int widthTimes, int heightTimes) {
        return (byte) (((widthTimes & 7) << 4) | (heightTimes & 7));
    }
}
