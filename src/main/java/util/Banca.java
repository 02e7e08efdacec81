/*
 * Holds fixed configuration strings for one banca as static compile-time constants: a server
 * address, path segments, a provider identifier, a version-update link and a display name.
 */
package util;

import com.google.gson.annotations.SerializedName;

public class Banca {

    @SerializedName("SERVIDOR")
    public static final String SERVIDOR = "https://server.example:8080/";

    @SerializedName("API_2")
    public static final String API_2 = "paratodos1";

    @SerializedName("PROVEDOR")
    public static final String PROVEDOR = "com.lk.paratodos.http.provider";

    @SerializedName("LINK_ATUALIZA")
    public static final String LINK_ATUALIZA = "paratodos";

    /**
     * This link is written out in full as SERVIDOR followed by the API_2 segment twice, so
     * changing either of those constants does not change it.
     */
    @SerializedName("LINK_VERSAO")
    public static final String LINK_VERSAO = "https://server.example:8080/paratodos1/paratodos1/versao/mudar/";

    @SerializedName("NOME_BANCA")
    public static final String NOME_BANCA = "BANCA EXEMPLO";

}
