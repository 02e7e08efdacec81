/*
 * Implements the four-digit betting mode: it lists the modes that share its digits, trims guesses
 * to the digits each mode plays, draws and checks guesses, lays them out for printing, and turns a
 * stake into values per placement. filtrarApostas is the main path: it takes the draws, guesses,
 * stake and placement, works out the value per placement (inline for a seller of region 1,
 * otherwise through calcularTotal) and emits one ApostaSimples per draw, guess and placement col.
 * Every value is divided by the multiplicador, which each constructor sets to 1.
 */
package trv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Milhar extends Modalidade implements Serializable {

    /**
     * Builds a new list on each call with nine configurations, each using its mode constant as id,
     * status true and no placements; the first six have auto_salvamento true and the last three
     * false, and each mask has one # per digit.
     */
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> array = new ArrayList<>();
        array.add(new Milhar(MILHAR, "Milhar", true, "####", true, null));
        array.add(new Centena(CENTENA, "Centena", true, "###", true, null));
        array.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        array.add(new MC(MILHAR_CENTENA, "Milhar e Centena", true, "####", true, null));
        array.add(new MD(MILHAR_DEZENA, "Milhar Dezena", true, "####", true, null));
        array.add(new MCD(MLHAR_CENTENA_DEZENA, "Milhar Cen Dez", true, "####", true, null));
        array.add(new MM(MILHAR_INVERTIDA, "Milhar Invertida", true, "####", false, null));
        array.add(new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, null));
        array.add(new MMCC(MC_INVERTIDA, "MC Invertida", true, "####", false, null));
        return array;
    }

    /**
     * Maps each guess to the digits the given mode plays, matching the mode by name and ignoring
     * case: "Centena" keeps the last three characters, "Dezena" the last two, and any other name
     * keeps the whole guess. For example "4827" becomes "827" or "27". The input list is left as
     * it is; the result is a new list of the same size.
     */
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> palpitesDoJogo) {
        ArrayList<String> novoPalpites = new ArrayList<>();
        if (modalidade.getNome().equalsIgnoreCase("Centena")) {
            for (int i = 0; i < palpitesDoJogo.size(); i++) {
                // A guess shorter than three characters gives a negative start index here, and
                // substring throws StringIndexOutOfBoundsException; the Dezena branch has the same
                // rule with two characters.
                novoPalpites.add(palpitesDoJogo.get(i).substring(palpitesDoJogo.get(i).length() - 3));
            }
        } else if (modalidade.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < palpitesDoJogo.size(); i++) {
                novoPalpites.add(palpitesDoJogo.get(i).substring(palpitesDoJogo.get(i).length() - 2));
            }
        } else {
            novoPalpites.addAll(palpitesDoJogo);
        }
        return novoPalpites;
    }

    /**
     * Passes imprimir_centro false to the superclass, then fixes the type as "Milhar" and the
     * multiplicador as 1, which the value calculations below divide by.
     */
    public Milhar(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes, false);
        setType("Milhar");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Leaves status, mascara and auto_salvamento at their defaults, because the shorter superclass
     * constructor does not set them.
     */
    public Milhar(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        setType("Milhar");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Sets the same type, multiplicador and print flag as the other constructors, so a
     * default-built instance computes values the same way; id, nome and colocacoes stay unset.
     */
    public Milhar() {
        setType("Milhar");
        setImprimir_centro(false);
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Returns {total charged, value per placement col} for a list of guesses. When dividit_valor
     * is true, valor is the whole stake spread over all guesses; when it is false, valor is the
     * stake of each guess. The length of getCols() sets how many shares there are, and regiao
     * selects the rule, with only region 1 using the half-and-half split.
     */
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividit_valor, double valor, Colocacao colocacao, int regiao) {
        double valor_jogo;
        double valor_por_colocacao;
        if (regiao == 1) {
            // colocações "1-XaY": metade vai para a primeira, a outra metade é dividida entre as demais
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") || colocacao.getColocacao().equalsIgnoreCase("1-2a5") || colocacao.getColocacao().equalsIgnoreCase("1-1a6") || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                if (dividit_valor) {
                    valor_jogo = valor;
                    // With valor 10, two guesses, multiplicador 1 and five cols: 10/2 = 5, /1 = 5,
                    // /2 = 2.5, /4 = 0.625 for each col after the first.
                    valor_por_colocacao = (((valor / jogos.size()) / getMultiplicador()) / 2) / (colocacao.getCols().length - 1);
                } else {
                    valor_jogo = valor * jogos.size();
                    // valor_jogo / jogos.size() is valor again, so with valor 10, two guesses and
                    // five cols the total is 20 and each later col gets 10/2/4 = 1.25.
                    valor_por_colocacao = ((valor_jogo / jogos.size()) / getMultiplicador()) / 2;
                    valor_por_colocacao = valor_por_colocacao / (colocacao.getCols().length - 1);
                }
            } else {
                if (dividit_valor) {
                    valor_jogo = valor;
                    // Outside the split placements the share is even: valor 10, two guesses and
                    // five cols give 10/2/5 = 1 per col.
                    valor_por_colocacao = ((valor / jogos.size()) / colocacao.getCols().length) / getMultiplicador();
                } else {
                    valor_jogo = valor * jogos.size();
                    valor_por_colocacao = (valor_jogo / jogos.size()) / colocacao.getCols().length;
                    valor_por_colocacao = valor_por_colocacao / getMultiplicador();
                }
            }
        } else {
            // In other regions a split stake is divided the same even way, but an unsplit stake is
            // kept as the value per col and the total is multiplied up instead: valor 2, three
            // guesses and four cols give a total of 2*3*4*1 = 24.
            if (dividit_valor) {
                valor_jogo = valor;
                valor_por_colocacao = valor / jogos.size();
                valor_por_colocacao = (valor_por_colocacao / colocacao.getCols().length) / getMultiplicador();
            } else {
                valor_jogo = valor * jogos.size() * colocacao.getCols().length * getMultiplicador();
                valor_por_colocacao = valor;
            }
        }
        return new double[]{valor_jogo, valor_por_colocacao};
    }

    @Override
    public String gerarPalpite() {
        // Each digit is drawn separately from 0 to 9, so the guess always has four characters and
        // keeps leading zeros, as in "0427".
        Random r = new Random();
        String palpite = "";
        palpite += r.nextInt(10);
        palpite += r.nextInt(10);
        palpite += r.nextInt(10);
        palpite += r.nextInt(10);
        return String.valueOf(palpite);
    }

    @Override
    public boolean verificaCotada(String palpite) {
        // Only the exact guess "2021" is reported as cotada; any other string returns false.
        if (palpite.equalsIgnoreCase("2021")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validarJogo(String palpite) {
        // Only the length is checked, so guesses of five or more characters, and characters that
        // are not digits, also pass.
        return palpite.length() >= 4;
    }

    @Override
    public String imprimir(ArrayList<String> palpites) {
        // Each guess is followed by two spaces and the text wraps every 30 characters, so
        // four-digit guesses fill lines of five.
        return getPrintJogo(formatar(palpites, 2), 30);
    }

    /**
     * Appends every guess followed by espacos spaces, including after the last one; an empty list
     * gives an empty string.
     */
    private String formatar(ArrayList<String> palpites, int espacos) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < palpites.size(); i++) {
            sb.append(palpites.get(i));
            for (int j = 0; j < espacos; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Starts a new line before the characters at index qtd, 2*qtd and so on, so each line holds at
     * most qtd characters; no character is dropped and no line break is added at the end.
     */
    private String getPrintJogo(String jogo, int qtd) {
        StringBuilder sb = new StringBuilder();
        int add = qtd;
        for (int i = 0; i < jogo.length(); i++) {
            if (i == add) {
                sb.append('\n');
                sb.append(jogo.charAt(i));
                add += qtd;
            } else {
                sb.append(jogo.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Expands one bet into ApostaSimples records: for each draw in extracoes, then each guess,
     * then each col of the placement, one record holding that col, the guess, the given modalidade
     * and a value. Two draws, three guesses and five cols give 30 records. Sellers of region 1 get
     * values computed here; other regions take the value per col from calcularTotal.
     */
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean dividit_valor, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostasSimples = new ArrayList<ApostaSimples>();
        double valor_jogo;
        double valor_por_colocacao;
        if (vendedor.getRegiao() == 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") || colocacao.getColocacao().equalsIgnoreCase("1-2a5") || colocacao.getColocacao().equalsIgnoreCase("1-1a6") || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                if (dividit_valor) {
                    // The first col receives half of each guess's stake and the remaining cols
                    // share the other half: valor 10, two guesses, multiplicador 1 and five cols
                    // give valores {2.5, 0.625, 0.625, 0.625, 0.625}.
                    valor_jogo = valor / palpites.size();
                    valor_jogo = (valor_jogo / getMultiplicador()) / 2;
                    valor_por_colocacao = valor_jogo / (colocacao.getCols().length - 1);
                    double[] valores = null;
                    // valores is built with one entry per col for placements of 5, 6 or 7 cols,
                    // and valores[n] below is read by col position.
                    if (colocacao.getCols().length - 1 == 4) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    } else if (colocacao.getCols().length - 1 == 5) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    } else if (colocacao.getCols().length - 1 == 6) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    }
                    for (int i = 0; i < extracoes.size(); i++) {
                        for (int j = 0; j < palpites.size(); j++) {
                            for (int n = 0; n < colocacao.getCols().length; n++) {
                                ApostaSimples apostaSimples = new ApostaSimples();
                                apostaSimples.setColocacao(colocacao.getCols()[n]);
                                apostaSimples.setValor(valores[n]);
                                apostaSimples.setPalpite(palpites.get(j));
                                apostaSimples.setModalidade(modalidade);
                                apostaSimples.setExtracao(extracoes.get(i));
                                apostasSimples.add(apostaSimples);
                            }
                        }
                    }
                } else {
                    // Multiplying and dividing by palpites.size() leaves valor unchanged, so here
                    // valor is each guess's stake: valor 10 and five cols give {5, 1.25, 1.25,
                    // 1.25, 1.25}.
                    valor_jogo = (valor * palpites.size()) / palpites.size();
                    valor_jogo = (valor_jogo / getMultiplicador()) / 2;
                    valor_por_colocacao = valor_jogo / (colocacao.getCols().length - 1);
                    double valores[] = null;
                    if (colocacao.getCols().length - 1 == 4) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    } else if (colocacao.getCols().length - 1 == 5) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    } else if (colocacao.getCols().length - 1 == 6) {
                        valores = new double[]{valor_jogo, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao, valor_por_colocacao};
                    }
                    for (int i = 0; i < extracoes.size(); i++) {
                        for (int j = 0; j < palpites.size(); j++) {
                            for (int n = 0; n < colocacao.getCols().length; n++) {
                                ApostaSimples apostaSimples = new ApostaSimples();
                                apostaSimples.setColocacao(colocacao.getCols()[n]);
                                apostaSimples.setValor(valores[n]);
                                apostaSimples.setPalpite(palpites.get(j));
                                apostaSimples.setModalidade(modalidade);
                                apostaSimples.setExtracao(extracoes.get(i));
                                apostasSimples.add(apostaSimples);
                            }
                        }
                    }
                }
            } else {
                // Even split: every record gets valor / guesses / cols / multiplicador, so 10 over
                // two guesses and five cols gives 1.
                if (dividit_valor) {
                    valor_jogo = valor / palpites.size();
                    valor_jogo = valor_jogo / colocacao.getCols().length;
                    valor_por_colocacao = valor_jogo / getMultiplicador();
                    for (int i = 0; i < extracoes.size(); i++) {
                        for (int j = 0; j < palpites.size(); j++) {
                            for (int n = 0; n < colocacao.getCols().length; n++) {
                                ApostaSimples apostaSimples = new ApostaSimples();
                                apostaSimples.setColocacao(colocacao.getCols()[n]);
                                apostaSimples.setValor(valor_por_colocacao);
                                apostaSimples.setPalpite(palpites.get(j));
                                apostaSimples.setModalidade(modalidade);
                                apostaSimples.setExtracao(extracoes.get(i));
                                apostasSimples.add(apostaSimples);
                            }
                        }
                    }
                } else {
                    // As in the unsplit case above, valor is each guess's stake, so valor 10 over
                    // five cols gives 2 for each record.
                    valor_por_colocacao = (valor * palpites.size()) / palpites.size();
                    valor_por_colocacao = valor_por_colocacao / colocacao.getCols().length;
                    valor_por_colocacao = valor_por_colocacao / getMultiplicador();
                    for (int i = 0; i < extracoes.size(); i++) {
                        for (int j = 0; j < palpites.size(); j++) {
                            for (int n = 0; n < colocacao.getCols().length; n++) {
                                ApostaSimples apostaSimples = new ApostaSimples();
                                apostaSimples.setColocacao(colocacao.getCols()[n]);
                                apostaSimples.setValor(valor_por_colocacao);
                                apostaSimples.setPalpite(palpites.get(j));
                                apostaSimples.setModalidade(modalidade);
                                apostaSimples.setExtracao(extracoes.get(i));
                                apostasSimples.add(apostaSimples);
                            }
                        }
                    }
                }
            }
        } else {
            // Only index 1, the value per col, goes into the records; the total at index 0 is not
            // used here.
            double valoresSuccess[] = calcularTotal(palpites, dividit_valor, valor, colocacao, vendedor.getRegiao());
            for (int i = 0; i < extracoes.size(); i++) {
                for (int j = 0; j < palpites.size(); j++) {
                    for (int n = 0; n < colocacao.getCols().length; n++) {
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[n]);
                        apostaSimples.setValor(valoresSuccess[1]);
                        apostaSimples.setPalpite(palpites.get(j));
                        apostaSimples.setModalidade(modalidade);
                        apostaSimples.setExtracao(extracoes.get(i));
                        apostasSimples.add(apostaSimples);
                    }
                }
            }
        }
        return apostasSimples;
    }

    private double[] getValoresCalculados() {
        return null;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> array, boolean dividit_valor) {
        return 0;
    }
}
