package com.pix;

/**
 * The reason the server gives when it refuses a PIX request.
 */
public class Erro {

    private String mensagem;

    public String getMensagem() {
        return mensagem;
    }
}
