package com.lk.trevo.http;

/**
 * Lays two texts across a line of a given width: the first on the left, the second on the right.
 */
public class Format {

    /**
     * Dots fill the gap, for the PDF's proportional font.
     */
    public static String format(String esquerda, String direita, int largura) {
        return alinhar(esquerda, direita, largura, '.');
    }

    /**
     * Spaces fill the gap, for the printer's fixed columns.
     */
    public static String format2(String esquerda, String direita, int largura) {
        return alinhar(esquerda, direita, largura, ' ');
    }

    private static String alinhar(String esquerda, String direita, int largura, char preenchimento) {
        StringBuilder sb = new StringBuilder(esquerda);
        for (int i = esquerda.length() + direita.length(); i < largura; i++) {
            sb.append(preenchimento);
        }
        return sb.append(direita).toString();
    }
}
