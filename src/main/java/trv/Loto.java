/*
 * Implements the "Loto" Modalidade. The constructors fix the type to "Loto", the multiplier to 1
 * and turn centred printing off, and the other methods turn a list of jogos into stakes, guesses,
 * printouts and bet records. calcularTotal and getValorCalulado both split a stake by jogo count,
 * multiplier and the colocação's columns, and region 1 has its own rules. filtrarApostas combines
 * getValorCalulado with ordenarJogo to build one ApostaSimples per extração, jogo and column. A
 * jogo is a set of hyphen-separated two-digit pieces, as gerarPalpite produces them and
 * validarJogo checks them.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;

public class Loto extends Modalidade {

    public Loto(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes, false);
        setType("Loto");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public Loto(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        setType("Loto");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public Loto() {
        setType("Loto");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Returns {valor, total}: the stake for the whole request and the share per unit, both taken
     * from the same inputs according to region and colocação.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double total = 0;
        if (regiao == 1) {
            // For these four colocações in region 1, the share is halved and spread over one
            // column fewer than the colocação lists. Example with dividir: 10 over 2 jogos,
            // multiplier 1 and 3 columns gives 10/2/1/2/(3-1) = 1.25.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                if (dividir) {
                    total = (valor / jogos.size()) / getMultiplicador() / 2;
                    total /= (colocacao.getCols().length - 1);
                } else {
                    // Without dividir, valor is a per-jogo stake. It is first scaled up to the
                    // whole request, so the division by jogos.size() below cancels out and total
                    // stays per jogo, while the returned valor is the larger sum.
                    valor = valor * jogos.size();
                    total = (valor / jogos.size()) / getMultiplicador() / 2;
                    total /= (colocacao.getCols().length - 1);
                }
            } else {
                // Other region-1 colocações spread the share over every column: 12 over 2 jogos
                // with 3 columns and multiplier 1 gives 2.
                if (dividir) {
                    total = (valor / jogos.size()) / colocacao.getCols().length;
                    total /= getMultiplicador();
                } else {
                    valor = valor * jogos.size();
                    total = (valor / jogos.size()) / colocacao.getCols().length;
                    total /= getMultiplicador();
                }
            }
        } else {
            // Outside region 1 with dividir, valor stays the whole amount and total is its share
            // per jogo, column and multiplier.
            if (dividir) {
                total = (valor / jogos.size()) / colocacao.getCols().length / getMultiplicador();

            } else {
                // Here the given valor is the per-unit stake, and the amount charged grows by
                // jogos, columns and multiplier: 2 jogos, 3 columns, multiplier 1 and 1.0 each
                // give valor 6.0.
                total = valor;
                valor = jogos.size() * valor * colocacao.getCols().length * getMultiplicador();
            }
        }

        return new double[]{valor, total};
    }

    @Override
    public String gerarPalpite() {
        /**
         * Gera Palpite Loto
         */
        ArrayList<String> al = new ArrayList();
        String num = "";
        // Each draw appends two numeroAleatorio(0, 9) results, so every piece is a two-character
        // string. A piece already in al is dropped and drawn again, and the loop ends once twenty
        // distinct pieces are held.
        do {
            StringBuilder v1 = new StringBuilder();
            v1.append(numeroAleatorio(0, 9));
            v1.append(numeroAleatorio(0, 9));

            if (!al.contains(String.valueOf(v1.toString()))) {
                num += v1.toString();
                al.add(String.valueOf(v1.toString()));
                num = num + "-";
            }
        } while (al.size() != 20);

        // num ends with a hyphen after the last piece, and cutting out the character at index
        // length-1 leaves the pieces joined as "07-42-...-19".
        int l = num.toString().length();
        l--;
        String novo = num.toString();
        return (novo.substring(0, l) + novo.substring(l + 1));
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // Only the exact text "021", ignoring case, counts as cotada.
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validarJogo(String jogo) {

        // Hyphens are left out of the count, so twenty two-character pieces reach exactly the
        // minimum of 40, and an odd count is refused.
        int tamanho = jogo.replace("-", "").length();
        
        if (tamanho < 40) {
            return false;
        } else if (tamanho % 2 != 0) {
            return false;
        }
        
        boolean repetido = false;
        ArrayList<String> temp = new ArrayList();
        String escolhas[] = jogo.split("-");
        
        // Each piece is compared, ignoring case, with those already kept, so temp ends up holding
        // each distinct piece once. Repeats do not reject the jogo by themselves; only fewer than
        // twenty distinct pieces do.
        for (int i = 0; i < escolhas.length; i++) {
            repetido = false;
            for (int j = 0; j < temp.size(); j++) {
                if (escolhas[i].equalsIgnoreCase(temp.get(j))) {
                    repetido = true;
                    break;
                }
            }
            if (repetido == false) {
                temp.add(escolhas[i]);
            }
        }

        
        if (temp.size() < 20) {
            return false;
        }
        return true;
    }

    @Override
    public String imprimir(ArrayList<String> apostas) {
        /**
         * imprime numeros - registrar
         */
        String impressao = "";
        String tipo = "loto";
        // tipo is fixed, so the line width is always 30 characters.
        int quebra = (tipo.equalsIgnoreCase("loto")) ? 30 : 15;

        impressao = formatar(apostas, 0);

        return getPrintJogo(impressao, quebra);
    }

    /**
     * Each bet goes on its own line with a newline before it, so the result starts with a line
     * break.
     */
    private String formatar(ArrayList<String> array, int multiploDeQuebra) {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            msg.append("\n");
            msg.append(array.get(i));
        }
        return msg.toString();
    }

    /**
     * A newline goes before the characters at positions multiploDeQuebra, twice that and so on,
     * counted over the whole text including its own newlines. With 30, a 65-character text breaks
     * before indices 30 and 60. The result ends with a blank line.
     */
    private String getPrintJogo(String stringImpressa, int multiploDeQuebra) {
        StringBuilder msg = new StringBuilder();
        int controladorP = multiploDeQuebra;
        for (int i = 0; i < stringImpressa.length(); i++) {
            if (i == controladorP) {
                msg.append('\n');
                msg.append(stringImpressa.charAt(i));
                controladorP = controladorP + multiploDeQuebra;
            } else {
                msg.append(stringImpressa.charAt(i));
            }
        }
        msg.append("\n\n");
        return msg.toString();
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogos, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> jogosFiltrados = new ArrayList();
        /**
         * Combinação de fatores
         */
        double valorCalulado = getValorCalulado(jogos.size(), valor, dividir, colocacao, vendedor.getRegiao());

        // The per-aposta stake is worked out once and shared by every record. Records are made for
        // each extração, then each jogo, then each column: 2 extrações, 3 jogos and 2 columns give
        // 12 ApostaSimples. The palpite is stored sorted, so the same numbers in another order
        // give the same text.
        for (int i = 0; i < extracoes.size(); i++) {
            for (int j = 0; j < jogos.size(); j++) {
                for (int k = 0; k < colocacao.getCols().length; k++) {
                    ApostaSimples jogoFiltrado = new ApostaSimples();
                    jogoFiltrado.setColocacao(colocacao.getCols()[k]);
                    jogoFiltrado.setValor(valorCalulado);
                    jogoFiltrado.setPalpite(ordenarJogo(jogos.get(j), "-"));
                    jogoFiltrado.setModalidade(modalidade);
                    jogoFiltrado.setExtracao(extracoes.get(i));
                    jogosFiltrados.add(jogoFiltrado);
                }
            }
        }

        return jogosFiltrados;
    }

    /**
     * With dividir the stake is spread over the jogos, the multiplier and the colocação's columns;
     * otherwise it comes back unchanged, save in region 1, where a jogo's stake is spread over the
     * columns. Example: 10 over 4 jogos with multiplier 1 and 1 column gives 2.5.
     */
    private double getValorCalulado(int qtdJogos, double valor, boolean dividir, Colocacao colocacao, int regiao) {

        if (regiao == 1) {
            if (dividir) {
                valor /= qtdJogos;
                valor /= getMultiplicador();
            }
            // In region 1 this division happens whether or not dividir is set: 10 with 2 columns
            // and no dividir gives 5.
            valor /= colocacao.getCols().length;

        } else {
            if (dividir) {
                valor /= qtdJogos;
                valor /= getMultiplicador();
                valor /= colocacao.getCols().length;
            }
        }

        return valor;
    }

    /**
     * Sorting compares strings, which puts zero-padded two-digit pieces in numeric order, so
     * "42-07-19" becomes "07-19-42". The delimiter serves both as the split regex and as the
     * joining text, so it must have no special regex meaning, as "-" does.
     */
    private static String ordenarJogo(String jogo, String delimiterRegex) {
        String elements[] = jogo.split(delimiterRegex);
        Arrays.sort(elements);
        return join(elements, delimiterRegex);
    }

    /**
     * The delimiter goes only between elements. A null delimiter joins them with nothing between,
     * and an empty array gives an empty string.
     */
    public static String join(String[] elements, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            builder.append(elements[i]);
            if (delimiter != null && i < elements.length - 1) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0.0;
    }

    /**
     * Callers get null rather than an empty list, so they must check for null before iterating;
     * getValendo below does the same.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> p) {
        return null;
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        return null;
    }

}
