package trv;

/**
 * Registration of this device's seller, sent as JSON to the server.
 */
public class CadastroApostador {

    private String nome_completo;
    private String cpf;
    private String tipo_chave;
    private String chave;
    private String imei;

    public void setNome_completo(String nome_completo) {
        this.nome_completo = nome_completo;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setTipo_chave(String tipo_chave) {
        this.tipo_chave = tipo_chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
