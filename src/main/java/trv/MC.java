/*
 * Defines a betting modality that turns each four-digit palpite into pairs of simple bets: the
 * full number as a Milhar bet and its last three digits as a Centena bet. The constructors fix the
 * type tag "MC" and a multiplier of 2, which calcularTotal uses when it splits or scales the
 * stake. filtrarApostas uses the per-bet value from calcularTotal, or recomputes it inline for
 * four named region-1 colocações, and expands extractions × palpites × positions into
 * ApostaSimples objects. The class also generates random palpites, validates length, and formats
 * palpites into wrapped printable text.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class MC extends Modalidade {

    /**
     * All three constructors set the same type tag, a multiplier of 2 and imprimir_centro false.
     * They also pass false as the last superclass argument, so those values are in place before
     * any calculation runs.
     */
    public MC(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes,false);
        setType("MC");
        setMultiplicador(2);
        setImprimir_centro(false);
    }

    public MC(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes,false);
        setType("MC");
        setMultiplicador(2);
        setImprimir_centro(false);
    }

    public MC() {
        super();
        setType("MC");
        setMultiplicador(2);
        setImprimir_centro(false);
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> vmod = new ArrayList();
        vmod.add(new Milhar(MILHAR, "Milhar", true, "####", true, null));
        vmod.add(new Centena(CENTENA, "Centena", true, "###", true, null));
        vmod.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        vmod.add(new MC(MILHAR_CENTENA, "Milhar e Centena", true, "####", true, null));
        vmod.add(new MD(MILHAR_DEZENA, "Milhar Dezena", true, "####", true, null));
        vmod.add(new MCD(MLHAR_CENTENA_DEZENA, "Milhar Cen Dez", true, "####", true, null));
        vmod.add(new MM(MILHAR_INVERTIDA, "Milhar Invertida", true, "####", false, null));
        vmod.add(new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, null));
        vmod.add(new MMCC(MC_INVERTIDA, "MC Invertida", true, "####", false, null));
        return vmod;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modl, ArrayList<String> palpites) {
        ArrayList<String> vjogos = new ArrayList();
        if (modl.getNome().equalsIgnoreCase("Centena")) {
            for (int i = 0; i < palpites.size(); i++) {
                vjogos.add(palpites.get(i).substring(palpites.get(i).length() - 3));
            }
        } else if (modl.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < palpites.size(); i++) {
                vjogos.add(palpites.get(i).substring(palpites.get(i).length() - 2));
            }
        } else {
            vjogos.addAll(palpites);
        }
        return vjogos;
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public String getNome() {
        return super.getNome();
    }

    @Override
    public void setNome(String nome) {
        super.setNome(nome);
    }

    @Override
    public boolean isStatus() {
        return super.isStatus();
    }

    @Override
    public void setStatus(boolean status) {
        super.setStatus(status);
    }

    @Override
    public String getMascara() {
        return super.getMascara();
    }

    @Override
    public void setMascara(String mascara) {
        super.setMascara(mascara);
    }

    @Override
    public boolean isAuto_salvamento() {
        return super.isAuto_salvamento();
    }

    @Override
    public void setAuto_salvamento(boolean auto_salvamento) {
        super.setAuto_salvamento(auto_salvamento);
    }

    /**
     * Ignores the list stored through setColocacoes and returns three new Colocacao objects,
     * labelled "1", "2" and "3", on each call.
     */
    @Override
    public ArrayList<Colocacao> getColocacoes() {
        ArrayList<Colocacao> vcols = new ArrayList<Colocacao>();
        vcols.add(new Colocacao(1, "1", 1, new String[]{"1"}));
        vcols.add(new Colocacao(1, "2", 1, new String[]{"1"}));
        vcols.add(new Colocacao(1, "3", 1, new String[]{"1"}));
        return vcols;
    }

    @Override
    public void setColocacoes(ArrayList<Colocacao> s) {
        super.setColocacoes(s);
    }

    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir_multiplos, double valor, Colocacao colocacao, int regiao) {
        double total = 0;
        double val_uni = 0;
        if (regiao == 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6") || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                //CASO A COLOCACAO SEJA 1-1 A 5, 1-2 A 5, 1-1 A 6 OU 1-2 A 6
                if (dividir_multiplos) {
                    total = valor / jogos.size() / getMultiplicador() / 2;
                    val_uni = total / (colocacao.getCols().length - 1);
                } else {
                    // Without dividing, valor first becomes the stake for all jogos, so the
                    // following division by jogos.size() cancels out. Example: 100 and 2 jogos
                    // gives valor 200, total 25, val_uni 6.25.
                    valor = valor * jogos.size();
                    total = valor / jogos.size() / getMultiplicador() / 2;
                    val_uni = total / (colocacao.getCols().length - 1);
                }
            } else {
                // Splits per jogo and per position, then by the multiplier. Example: 100, 2 jogos,
                // 3 cols gives total 16.67 and val_uni 8.33.
                if (dividir_multiplos) {
                    total = valor / jogos.size() / colocacao.getCols().length;
                    val_uni = total / getMultiplicador();
                } else {
                    valor = valor * jogos.size();
                    total = valor / jogos.size() / colocacao.getCols().length;
                    val_uni = total / getMultiplicador();
                }
            }
        } else {
            // Outside region 1, dividing splits the stake the same way as the region-1 default
            // branch.
            if (dividir_multiplos) {
                total = valor / jogos.size() / colocacao.getCols().length;
                val_uni = total / getMultiplicador();
            } else {
                // Without dividing, the entered value is the per-bet value and valor grows to the
                // full cost. Example: 10, 2 jogos, 3 cols, multiplier 2 gives val_uni 10 and valor
                // 10×2×3×2 = 120.
                val_uni = valor;
                valor = jogos.size() * valor * colocacao.getCols().length * getMultiplicador();
            }
        }
        return new double[]{valor, val_uni};
    }

    @Override
    public String gerarPalpite() {
        // Each of the four digits is drawn independently from 0–9 and concatenated as text, so
        // leading zeros are kept, for example "0427".
        Random r = new Random();
        return String.valueOf(r.nextInt(10) + "" + r.nextInt(10) + "" + r.nextInt(10) + "" + r.nextInt(10));
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // Returns true only for this one fixed palpite, compared ignoring case. Every other string
        // returns false.
        if (jogo.equalsIgnoreCase("2021")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validarJogo(String palpite) {
        // Only length is checked, not whether the characters are digits. This matches the
        // substring of the last three characters that filtrarApostas applies to each palpite.
        return palpite.length() >= 4;
    }

    @Override
    public String imprimir(ArrayList<String> apostas) {
        // Each palpite is followed by two spaces, so a four-digit palpite takes 6 characters. With
        // a wrap width of 30, each printed line holds 5 palpites.
        return getPrintJogo(formatar(apostas, 2), 30);
    }

    private String formatar(ArrayList<String> jogos, int space) {
        StringBuilder jogo = new StringBuilder();
        for (int i = 0; i < jogos.size(); i++) {
            jogo.append(jogos.get(i));
            for (int j = 0; j < space; j++) {
                jogo.append(" ");
            }
        }
        return jogo.toString();
    }

    /**
     * Inserts a newline before the characters at indices init, 2·init and so on, breaking purely
     * by character count. Trailing spaces from formatar stay in the output.
     */
    private String getPrintJogo(String palp, int init) {
        StringBuilder builder = new StringBuilder();
        int quebra = init;
        for (int indice = 0; indice < palp.length(); indice++) {
            if (indice == quebra) {
                builder.append('\n').append(palp.charAt(indice));
                quebra += init;
            } else {
                builder.append(palp.charAt(indice));
            }
        }
        return builder.toString();
    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public void setType(String type) {
        super.setType(type);
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extrs, Modalidade modl, ArrayList<String> jogos,
            double valor,
            boolean dividir_multiplos, Colocacao colocacao, Vendedor v) {
        // The result holds two bets for each extraction, palpite and position. Example: 1
        // extraction, 2 jogos and 3 cols give 12 ApostaSimples.
        ArrayList<ApostaSimples> result = new ArrayList();
        double total = 0, val_uni = 0;
        double[] vals;
        if (v.getRegiao()== 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6") || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                //CASO A COLOCACAO SEJA 1-1 A 5, 1-2 A 5, 1-1 A 6 OU 1-2 A 6
                if (dividir_multiplos) {
                    // Recomputes the region-1 split from calcularTotal inline, because here the
                    // first position must receive the larger total rather than val_uni.
                    total = valor / jogos.size() / getMultiplicador() / 2;
                    // index is the number of positions after the first. vals therefore has
                    // cols.length entries when index is 4, 5 or 6. Position 0 gets total and the
                    // others get val_uni.
                    int index = colocacao.getCols().length - 1;
                    val_uni = total / index;
                    if (index == 4) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni};
                    } else if (index == 5) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni, val_uni};
                    } else if (index == 6) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni, val_uni, val_uni};
                    } else {
                        vals = null;
                    }
                } else {
                    // Multiplying by jogos.size() and then dividing by it leaves total equal to
                    // valor/multiplier/2. This mirrors the non-dividing branch of calcularTotal.
                    total = valor * jogos.size();
                    total = total / jogos.size() / getMultiplicador() / 2;
                    int index = colocacao.getCols().length - 1;
                    val_uni = total / index;
                    if (index == 4) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni};
                    } else if (index == 5) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni, val_uni};
                    } else if (index == 6) {
                        vals = new double[]{total, val_uni, val_uni, val_uni, val_uni, val_uni, val_uni};
                    } else {
                        vals = null;
                    }
                }
                // For each position k, vals[k] is the value of both the Milhar and the Centena
                // bet, so the first position is paid total and the rest val_uni.
                for (int indice = 0; indice < extrs.size(); indice++) {
                    for (int j = 0; j < jogos.size(); j++) {
                        for (int k = 0; k < colocacao.getCols().length; k++) {
                            ApostaSimples aposta = new ApostaSimples();
                            aposta.setColocacao(colocacao.getCols()[k]);
                            aposta.setValor(vals[k]);
                            aposta.setPalpite(jogos.get(j));
                            aposta.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                            aposta.setExtracao(extrs.get(indice));
                            // The Centena bet uses the last three characters of the palpite and
                            // the same position, value and extraction as its Milhar pair.
                            String centena = jogos.get(j).substring(jogos.get(j).length() - 3);
                            ApostaSimples apostaCentena = new ApostaSimples();
                            apostaCentena.setColocacao(colocacao.getCols()[k]);
                            apostaCentena.setValor(vals[k]);
                            apostaCentena.setPalpite(centena);
                            apostaCentena.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                            apostaCentena.setExtracao(extrs.get(indice));
                            // The Milhar bet is always added before its Centena pair, so results
                            // alternate Milhar and Centena for each position.
                            result.add(aposta);
                            result.add(apostaCentena);
                        }
                    }
                }
            } else {
                // Only element [1] of calcularTotal, the per-bet value, is used. The same value
                // goes to every position and to both bets of each pair.
                val_uni = calcularTotal(jogos, dividir_multiplos, valor, colocacao, v.getRegiao())[1];
                for (int indice = 0; indice < extrs.size(); indice++) {
                    for (int j = 0; j < jogos.size(); j++) {
                        for (int k = 0; k < colocacao.getCols().length; k++) {
                            ApostaSimples aposta = new ApostaSimples();
                            aposta.setColocacao(colocacao.getCols()[k]);
                            aposta.setValor(val_uni);
                            aposta.setPalpite(jogos.get(j));
                            aposta.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                            aposta.setExtracao(extrs.get(indice));
                            String centena = jogos.get(j).substring(jogos.get(j).length() - 3);
                            ApostaSimples apostaCentena = new ApostaSimples();
                            apostaCentena.setColocacao(colocacao.getCols()[k]);
                            apostaCentena.setValor(val_uni);
                            apostaCentena.setPalpite(centena);
                            apostaCentena.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                            apostaCentena.setExtracao(extrs.get(indice));
                            result.add(aposta);
                            result.add(apostaCentena);
                        }
                    }
                }
            }
        } else {
            // Outside region 1 the per-bet value comes from calcularTotal for the vendor's region.
            // In the non-dividing case that is the value entered, unchanged.
            val_uni = calcularTotal(jogos, dividir_multiplos, valor, colocacao, v.getRegiao())[1];
            for (int indice = 0; indice < extrs.size(); indice++) {
                for (int j = 0; j < jogos.size(); j++) {
                    for (int k = 0; k < colocacao.getCols().length; k++) {
                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(colocacao.getCols()[k]);
                        aposta.setValor(val_uni);
                        aposta.setPalpite(jogos.get(j));
                        aposta.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                        aposta.setExtracao(extrs.get(indice));
                        String centena = jogos.get(j).substring(jogos.get(j).length() - 3);
                        ApostaSimples apostaCentena = new ApostaSimples();
                        apostaCentena.setColocacao(colocacao.getCols()[k]);
                        apostaCentena.setValor(val_uni);
                        apostaCentena.setPalpite(centena);
                        apostaCentena.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                        apostaCentena.setExtracao(extrs.get(indice));
                        result.add(aposta);
                        result.add(apostaCentena);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> apostas, boolean multiplos) {
        return 0;
    }
}
