/*
 * Modality whose guesses are placed on each column of a Colocacao, so the cost scales with the
 * column count. calcularTotal reports the total and per-bet amount, and filtrarApostas builds one
 * ApostaSimples per extraction, guess and column, each valued by getValorCalulado. Constructors
 * fix the type, multiplier 1 and centre flag; a guess is valid when it has at least four
 * characters, and only '021' counts as quoted.
 */
package trv;

import java.util.ArrayList;

public class SuperMilhar extends Modalidade {


    public SuperMilhar(int id, String nome, boolean status, String m, boolean ap, ArrayList<Colocacao> c) {
        super(id, nome, status, m, ap, c, false);
        setType("SuperMilhar");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public SuperMilhar(int id, String nome,  ArrayList<Colocacao> c) {
        super(id, nome,  c, false);
        setType("SuperMilhar");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public SuperMilhar() {
        setType("SuperMilhar");
        setMultiplicador(1);
        setImprimir_centro(true);
    }


    /**
     * Returns {total, amount per bet}. With 2 guesses, valor 3 and 2 columns, no dividir gives a
     * total of 2×3×2 = 12 and 3 per bet, while dividir gives a total of 3 and 3/2/2 = 0.75 per
     * bet; the multiplier is not applied here.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> palpites, boolean dividir, double valor, Colocacao colocacao, int regiao) {

        double[] valores = new double[2];

        double total = 0;
        double total_diminuido = 0;

        if (dividir) {
            total = valor;
            total_diminuido = (valor / palpites.size());
            total_diminuido = total_diminuido / colocacao.getCols().length;
        } else {
            total = palpites.size() * valor;
            total_diminuido = valor;
            total = total * colocacao.getCols().length;
        }

        valores[0] = total;
        valores[1] = total_diminuido;

        return valores;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0;
    }

    /**
     * No random guess is built for this modality; callers get null.
     */
    @Override
    public String gerarPalpite() {
        return null;
    }

    @Override
    public boolean verificaCotada(String palpite) {
        // Case-insensitive match against the single text '021'.
        if (palpite.equalsIgnoreCase("021")){
            return true;
        }

        return false;
    }

    @Override
    public boolean validarJogo(String palpite) {
        return palpite.length() >= 4;
    }

    /**
     * Follows each guess with two spaces, then replaces the character at index 23 with a newline.
     */
    @Override
    public String imprimir(ArrayList<String> palpites) {
        return getPrintJogo(formatar(palpites, 2), 23);
    }



    private String formatar(ArrayList<String> palpites, int qtd_numeros_espaco) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < palpites.size(); i++) {
            res.append(palpites.get(i));
            for (int x = 0; x < qtd_numeros_espaco; x++) {
                res.append(" ");
            }
        }
        return res.toString();
    }

    /**
     * column_break never advances, so only the character at that single index becomes a newline
     * while all others are copied; text of 23 characters or fewer comes back unchanged.
     */
    private String getPrintJogo(String jogo, int column_break) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int position = 0; position < jogo.length(); position++) {
            if (position == column_break) {
                stringBuilder.append('\n');
            } else {
                stringBuilder.append(jogo.charAt(position));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * One bet per extraction, guess and column, in that nesting order, each labelled with its
     * column string; 2 extractions, 3 guesses and 2 columns give 12 bets.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        double valor_individual = getValorCalulado(palpites.size(), valor, dividir, colocacao, vendedor.getRegiao());

        for (int i = 0; i < extracoes.size(); i++) {
            for (int p = 0; p < palpites.size(); p++) {
                for (int c = 0; c < colocacao.getCols().length; c++) {
                    ApostaSimples aposta = new ApostaSimples();
                    aposta.setColocacao(colocacao.getCols()[c]);
                    aposta.setValor(valor_individual);
                    aposta.setPalpite(palpites.get(p));
                    aposta.setModalidade(modalidade);
                    aposta.setExtracao(extracoes.get(i));
                    apostas.add(aposta);
                }
            }
        }

        return apostas;
    }

    /**
     * Divides by getMultiplicador and the colocacao count. With multiplicador 1, dividir, 6, 2
     * palpites and 1 column, each bet gets 3.
     */
    private double getValorCalulado(int qtd_palpites, double valor, boolean dividir, Colocacao colocacao, int regiao) {
        // Both region branches compute the same value, so regiao does not change the result;
        // without dividir the stake is used exactly as given.
        if (regiao == 1) {
            if (dividir) {
                return valor / qtd_palpites / getMultiplicador() / colocacao.getCols().length;
            } else {
                return valor;
            }
        } else {
            if (dividir) {
                return valor / qtd_palpites / getMultiplicador() / colocacao.getCols().length;
            } else {
                return valor;
            }
        }
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        return null;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidadeRetorno, ArrayList<String> jogos) {
        return null;
    }
}
