/*
 * Defines a betting mode of type "MM" (multiplier 1, centre printing on) that turns a list of
 * guesses into individual ApostaSimples entries. getValendo and getPalpitesValendo describe which
 * modes are in play and trim each guess to the width a mode expects. In calcularTotal, the total
 * and value per guess depend on region, split flag and the chosen Colocacao. filtrarApostas feeds
 * that total into getValorCalulado to get one value per position, then emits one entry per
 * extraction, expanded guess and position. Guesses are expanded with GeradorMM.buscar through the
 * static getMilharesDesmenbrada helpers, and getQTDMilharesDesmenbrada counts the same expansion
 * so totals and entries agree.
 */
package trv;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class MM extends Modalidade {
    /**
     * Each constructor sets the same type, multiplier and centre-printing flag, so an MM built by
     * any path reports type "MM" and divides values by 1.
     */
    public MM(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacaos) {
        super(id, nome, status, mascara, auto_salvamento, colocacaos, true);
        setType("MM");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public MM(int id, String nome, ArrayList<Colocacao> colocacaos) {
        super(id, nome, colocacaos, true);
        setType("MM");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public MM() {
        setType("MM");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> a = new ArrayList<>();
        a.add(new Milhar(MILHAR, "Milhar", true, "####", true, null));
        a.add(new Centena(CENTENA, "Centena", true, "###", true, null));
        a.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        a.add(new MC(MILHAR_CENTENA, "Milhar e Centena", true, "####", true, null));
        a.add(new MD(MILHAR_DEZENA, "Milhar Dezena", true, "####", true, null));
        a.add(new MCD(MLHAR_CENTENA_DEZENA, "Milhar Cen Dez", true, "####", true, null));
        a.add(new MM(MILHAR_INVERTIDA, "Milhar Invertida", true, "####", false, null));
        a.add(new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, null));
        a.add(new MMCC(MC_INVERTIDA, "MC Invertida", true, "####", false, null));

        return a;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> palpites) {
        ArrayList<String> strings = new ArrayList<>();
        if (modalidade.getNome().equalsIgnoreCase("Centena")) {
            for (int i = 0; i < palpites.size(); i++) {
                String p = palpites.get(i).substring(palpites.get(i).length() - 3);
                strings.add(p);
            }
        } else if (modalidade.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < palpites.size(); i++) {
                String p = palpites.get(i).substring(palpites.get(i).length() - 2);
                strings.add(p);
            }
        } else if (
                modalidade.getNome().equalsIgnoreCase("Milhar") ||
                        modalidade.getNome().equalsIgnoreCase("Milhar e Centena") ||
                        modalidade.getNome().equalsIgnoreCase("Milhar Dezena") ||
                        modalidade.getNome().equalsIgnoreCase("Milhar Cen Dez")
        ) {
            for (int i = 0; i < palpites.size(); i++) {
                String p = palpites.get(i).substring(palpites.get(i).length() - 4);
                strings.add(p);
            }
        } else {
            strings.addAll(palpites);
        }
        return strings;
    }

    /**
     * The overrides from here down to setAuto_salvamento only delegate to Modalidade and add no
     * behaviour.
     */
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

    @Override
    public ArrayList<Colocacao> getColocacoes() {
        ArrayList<Colocacao> colocacaos = new ArrayList<>();
        colocacaos.add(new Colocacao(1, "1", 1, new String[]{"1",}));
        colocacaos.add(new Colocacao(1, "2", 1, new String[]{"1",}));
        colocacaos.add(new Colocacao(1, "3", 1, new String[]{"1",}));
        return colocacaos;
    }

    @Override
    public void setColocacoes(ArrayList<Colocacao> colocacoes) {
        super.setColocacoes(colocacoes);
    }

    @Override
    public double[] calcularTotal(ArrayList<String> palpites, boolean desmenbrar, double valor, Colocacao colocacaoA, int regiao) {
        double total, vpp;
        if (regiao == 1) {
            // For these four colocacao codes half the money goes to the first position and the
            // other half is split across the remaining getCols().length - 1 positions.
            if (
                    colocacaoA.getColocacao().equalsIgnoreCase("1-1a5") ||
                            colocacaoA.getColocacao().equalsIgnoreCase("1-2a5") ||
                            colocacaoA.getColocacao().equalsIgnoreCase("1-1a6") ||
                            colocacaoA.getColocacao().equalsIgnoreCase("1-2a6")
            ) {
                // half goes to the first position, the rest is split among the others
                if (desmenbrar) {
                    // Split mode treats valor as the whole stake. Example: valor 10, 2 guesses,
                    // multiplier 1, 5 positions gives vpp 10/2/1/2/4 = 0.625.
                    total = valor;
                    vpp = valor / palpites.size() / getMultiplicador() / 2 / ((double) colocacaoA.getCols().length - 1);
                } else {
                    // Without splitting valor is per guess, so the total is size × valor. Example:
                    // 2 guesses at 10 give total 20 and vpp 20/2/1/2/4 = 1.25.
                    double r = palpites.size();
                    r *= valor;
                    total = r;
                    vpp = r / palpites.size() / getMultiplicador() / 2 / ((double) colocacaoA.getCols().length - 1);
                }
            } else {
                // Other region-1 codes share evenly across all positions. Example: valor 12, 2
                // guesses, 3 positions, multiplier 1 gives vpp 2.
                if (desmenbrar) {
                    total = valor;
                    vpp = valor / palpites.size() / colocacaoA.getCols().length / getMultiplicador();
                } else {
                    double r = palpites.size();
                    r *= valor;
                    total = r;
                    vpp = r / palpites.size() / colocacaoA.getCols().length / getMultiplicador();
                }
            }
        } else {
            // valor applies to every expanded guess at every position. Example: 24 expanded
            // guesses, valor 1, 3 positions give total 72 and vpp 1.
            if (!desmenbrar) {
                total = getQTDMilharesDesmenbrada(palpites) * valor * colocacaoA.getCols().length * getMultiplicador();
                vpp = valor;
            } else {
                // Split mode divides the whole stake back down. Example: 72 over 24 expanded
                // guesses and 3 positions gives vpp 1.
                total = valor;
                vpp = valor / getQTDMilharesDesmenbrada(palpites) / colocacaoA.getCols().length / getMultiplicador();
            }
        }

        return new double[]{total, vpp};
    }

    @Override
    public String gerarPalpite() {
        // Draws four independent digits 0–9, so leading zeros are kept, e.g. "0071"; a new Random
        // is created on each call.
        Random r = new Random();
        return String.valueOf("" + r.nextInt(10) + r.nextInt(10) + r.nextInt(10) + r.nextInt(10));
    }

    @Override
    public boolean verificaCotada(String s) {
        // Returns true only when the string equals "2021" exactly.
        if (s.equalsIgnoreCase("2021")) return true;
        return false;
    }

    @Override
    public boolean validarJogo(String s) {
        // Accepts any string of four or more characters; the content is not checked for digits.
        if (s.length() >= 4)
            return true;
        return false;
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
    public double calcularTotalParaFinalizar(ArrayList<String> strings, boolean desmenbrar) {
        return 0;
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracaos, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean desmenbrar, Colocacao colocacaoA, Vendedor vendedor) {
        // The expanded count, not palpites.size(), is used both as the divisor in getValorCalulado
        // and as the number of entries built, so the per-entry value matches the entries created.
        ArrayList<ApostaSimples> apostaSimplesArrayList = new ArrayList<>();
        int quantidade = getQTDMilharesDesmenbrada(palpites);
        // Only element [0] (the total) of calcularTotal is used here; getValorCalulado recomputes
        // the per-position shares from it.
        double[] valores = getValorCalulado(quantidade, calcularTotal(palpites, desmenbrar, valor, colocacaoA, vendedor.getRegiao())[0], desmenbrar, colocacaoA, vendedor.getRegiao());
        for (int i = 0; i < extracaos.size(); i++) {
            // Expansion is recomputed for each extraction, and every extraction receives the same
            // list of expanded guesses.
            ArrayList<String> palpite_temp = getMilharesDesmenbrada(palpites);
            for (int j = 0; j < palpite_temp.size(); j++) {
                // valores is indexed by position, so its length must equal getCols().length; each
                // branch of getValorCalulado that builds an array keeps that length.
                for (int c = 0; c < colocacaoA.getCols().length; c++) {
                    ApostaSimples a = new ApostaSimples();
                    a.setColocacao(colocacaoA.getCols()[c]);
                    a.setValor(valores[c]);
                    a.setPalpite(palpite_temp.get(j));
                    // Every generated entry is recorded as a plain Milhar with a new Milhar
                    // instance, whichever mode the caller passed in.
                    a.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));

                    a.setExtracao(extracaos.get(i));
                    apostaSimplesArrayList.add(a);
                }
            }
        }
        return apostaSimplesArrayList;
    }

    public ArrayList<ApostaSimples> filtrarApostas2(ArrayList<Extracao> extracaos, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean desmenbrar, Colocacao colocacaoA, Vendedor vendedor) {
        // Unlike filtrarApostas, the value is spread per original guess. Each guess's own
        // expansion shares valor evenly across its expanded guesses, and every position gets that
        // same amount.
        ArrayList<ApostaSimples> apostaSimplesArrayList = new ArrayList<>();
        int quantidade = getQTDMilharesDesmenbrada(palpites);
        double vpp = calcularTotal(palpites, desmenbrar, valor, colocacaoA, vendedor.getRegiao())[1];
        Log.e("ERSTS", String.valueOf(vpp));
        getValorCalulado(quantidade, vpp, desmenbrar, colocacaoA, vendedor.getRegiao());
        for (int i = 0; i < extracaos.size(); i++) {
            for (int j = 0; j < palpites.size(); j++) {
                ArrayList<String> palpite_temp = getMilharesDesmenbrada(palpites.get(j));
                // Example: valor 12 and a guess expanding to 24 entries gives 0.5 for each entry
                // at each position.
                double v = valor / palpite_temp.size();
                for (int k = 0; k < palpite_temp.size(); k++) {
                    for (int c = 0; c < colocacaoA.getCols().length; c++) {
                        ApostaSimples a = new ApostaSimples();
                        a.setColocacao(colocacaoA.getCols()[c]);
                        a.setValor(v);
                        a.setPalpite(palpite_temp.get(k));
                        a.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));

                        a.setExtracao(extracaos.get(i));
                        apostaSimplesArrayList.add(a);
                    }
                }
            }
        }


        return apostaSimplesArrayList;
    }

    // value per position; for the split colocacoes the first position gets half, null for unsupported sizes
    private double[] getValorCalulado(int quantidadeDePalpite, double total, boolean desmenbrar, Colocacao c, int regiao) {
        double valores[];
        double v = 0d;

        if (regiao == 1) {
            if (
                    c.getColocacao().equalsIgnoreCase("1-1a5") ||
                            c.getColocacao().equalsIgnoreCase("1-2a5") ||
                            c.getColocacao().equalsIgnoreCase("1-1a6") ||
                            c.getColocacao().equalsIgnoreCase("1-2a6")
            ) {
                if (desmenbrar) {
                    // Example: total 20, 4 expanded guesses, multiplier 1 gives v = 20/4/1/2 = 2.5
                    // for the first position. With 5 positions, vx = 2.5/4 = 0.625 for each of the
                    // other four, giving {2.5, 0.625, 0.625, 0.625, 0.625}.
                    v =
                            total /
                                    quantidadeDePalpite /
                                    getMultiplicador() /
                                    2;
                    double vx =
                            v / (c.getCols().length - 1);

                    // The array has one entry for the first position plus one per remaining
                    // position, so getCols().length of 5, 6 or 7 yields an array of that same
                    // length.
                    if ((c.getCols().length - 1) == 4) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else if ((c.getCols().length - 1) == 5) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else if ((c.getCols().length - 1) == 6) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else {
                        valores = null;
                    }

                } else {
                    // Computes exactly as the split branch above, so the desmenbrar flag does not
                    // change the result for these codes.
                    v =
                            total /
                                    quantidadeDePalpite /
                                    getMultiplicador() /
                                    2;
                    double vx =
                            v / (c.getCols().length - 1);
                    if ((c.getCols().length - 1) == 4) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else if ((c.getCols().length - 1) == 5) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else if ((c.getCols().length - 1) == 6) {
                        valores = new double[]{
                                v,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,
                                vx,

                        };
                    } else {
                        valores = null;
                    }
                }
            } else {
                if (desmenbrar) {
                    // Even share for every position. Example: total 72, 24 expanded guesses, 3
                    // positions, multiplier 1 gives 1 each.
                    v =
                            total /
                                    quantidadeDePalpite /
                                    c.getCols().length /
                                    getMultiplicador();
                    valores = new double[c.getCols().length];
                    for (int i = 0; i < c.getCols().length; i++) {
                        valores[i] = v;
                    }
                } else {
                    // Same formula as the split branch, so the flag has no effect here either.
                    v =
                            total /
                                    quantidadeDePalpite /
                                    c.getCols().length /
                                    getMultiplicador();
                    valores = new double[c.getCols().length];
                    for (int i = 0; i < c.getCols().length; i++) {
                        valores[i] = v;
                    }
                }
            }
        } else {
            if (desmenbrar) {
                // Outside region 1 every position gets the same share, whatever the colocacao
                // code.
                v =
                        total /
                                quantidadeDePalpite /
                                c.getCols().length /
                                getMultiplicador();
                valores = new double[c.getCols().length];
                for (int i = 0; i < c.getCols().length; i++) {
                    valores[i] = v;
                }
            } else {
                // Identical to the split branch. With the total from calcularTotal's unsplit path,
                // 24 × valor × 3 × 1 divided by 24, 3 and 1, each position gets back exactly
                // valor.
                v =
                        total /
                                quantidadeDePalpite /
                                c.getCols().length /
                                getMultiplicador();
                valores = new double[c.getCols().length];
                for (int i = 0; i < c.getCols().length; i++) {
                    valores[i] = v;
                }
            }
        }
        return valores;
    }


    @Override
    public String imprimir(ArrayList<String> palpites) {
        return null;
    }

    /**
     * Concatenates the GeradorMM.buscar results of every guess in order, so duplicates across
     * guesses are kept; an empty input gives an empty list.
     */
    public static ArrayList<String> getMilharesDesmenbrada(ArrayList<String> jogo) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < jogo.size(); i++) {
            strings.addAll(new GeradorMM(jogo.get(i)).buscar());
        }
        return strings;
    }

    /**
     * Expands a single guess; filtrarApostas2 uses this to size each guess's share separately.
     */
    public static ArrayList<String> getMilharesDesmenbrada(String jogo) {
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(new GeradorMM(jogo).buscar());
        return strings;
    }

    /**
     * Counts the same concatenation as getMilharesDesmenbrada(ArrayList), so the two always agree
     * for the same input and totals line up with the entries built.
     */
    public static int getQTDMilharesDesmenbrada(ArrayList<String> jogo) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < jogo.size(); i++) {
            strings.addAll(new GeradorMM(jogo.get(i)).buscar());
        }
        return strings.size();
    }


}
