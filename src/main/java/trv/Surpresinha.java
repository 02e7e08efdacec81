package trv;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Surpresinha iniciada com o id 19.
 */
public class Surpresinha extends Modalidade {

    /**
     * The single entry listed here is a Milhar carrying id 19 and the name "Surpresinha", not a
     * Surpresinha instance.
     */
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new Milhar(SURPRESINHA, "Surpresinha", true, "####", true, null));
        return modalidades;
    }

    /**
     * Returns a new list with every palpite of lista in the same order. Nothing is filtered out.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> lista) {
        ArrayList<String> ret = new ArrayList<>();
        ret.addAll(lista);
        return ret;
    }

    public Surpresinha(int id_ralacionamento, String nome, boolean status, String modelo, boolean fixo, ArrayList<Colocacao> colocacoes_possiveis) {
        super(id_ralacionamento, nome, status, modelo, fixo, colocacoes_possiveis, false);
        setType("Surpresinha");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public Surpresinha(int id, String nome, ArrayList<Colocacao> cols) {
        super(id, nome, cols, false);
        setType("Surpresinha");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public Surpresinha() {
        setType("Surpresinha");
        setImprimir_centro(false);
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Returns {total, per-bet price}. In region 1 the total leaves out the column count, so valor
     * covers all columns of a game. In other regions, without dividir, valor is charged per
     * column.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double preco_unico = 0.0, total = 0.0;
        if (regiao == 1) {
            // For these four colocações the per-bet price is also halved and split over one less
            // than the column count. With valor 10, two games, five columns and no dividir: total
            // 20, price 20 / 2 / 1 / 2 / 4 = 1.25.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") ||
                    colocacao.getColocacao().equalsIgnoreCase("1-2a5") ||
                    colocacao.getColocacao().equalsIgnoreCase("1-1a6") ||
                    colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                if (dividir == false) {
                    total = valor * jogos.size();
                    preco_unico = total / jogos.size() / getMultiplicador() / 2 / (colocacao.getCols().length - 1);
                } else {
                    total = valor;
                    preco_unico = total / jogos.size() / getMultiplicador() / 2 / (colocacao.getCols().length - 1);
                }
            } else {
                // Example: valor 10, two games and five columns give total 20 and price 20 / 2 / 5
                // / 1 = 2.
                if (dividir == false) {
                    total = valor * jogos.size();
                    preco_unico = total / jogos.size() / colocacao.getCols().length / getMultiplicador();
                } else {
                    total = valor;
                    preco_unico = total / jogos.size() / colocacao.getCols().length / getMultiplicador();
                }
            }
        } else {
            // Example: valor 12, three games, two columns and dividir give price 12 / 3 / 2 / 1 =
            // 2.
            if (dividir == false) {
                total = valor * jogos.size() * colocacao.getCols().length * getMultiplicador();
                preco_unico = valor;
            } else {
                total = valor;
                preco_unico = total / jogos.size() / colocacao.getCols().length / getMultiplicador();
            }
        }

        return new double[]{total, preco_unico};
    }

    /**
     * Gera um jogo de 17 dezenas aleatórias sem repetição
     *
     * @return as dezenas separadas por "-"
     */
    @Override
    public String gerarPalpite() {
        // Draws two-digit strings until 17 distinct ones are collected. A repeated draw is
        // discarded, so the loop can run more than 17 times. The tens stay in draw order;
        // filtrarApostas sorts them.
        ArrayList<String> repetido = new ArrayList<>();
        String saida = "";
        String aux = "";
        do {
            aux = String.valueOf("" + numeroAleatorio(0, 9) + numeroAleatorio(0, 9));
            if (!repetido.contains(aux)) {
                repetido.add(aux);
                saida += aux + "-";
            }

        } while (repetido.size() != 17);


        // Drops the trailing "-" left by the loop, giving 17 pairs and 16 separators, 50
        // characters in all.
        int i = saida.toString().length() - 1;
        String auxa = saida.toString();
        saida = auxa.substring(0, i) + auxa.substring(i + 1);

        return saida;
    }

    /**
     * Somente retorna true se o palpite for 021
     *
     * @param jogo representa o palpite
     * @return retorna true se for cotado para ser trabalhado
     */
    @Override
    public boolean verificaCotada(String jogo) {
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }

    /**
     * Valida o jogo
     *
     * @param jogo a ser validado
     * @return true a aposta for válida, ou false caso não seja
     */
    @Override
    public boolean validarJogo(String jogo) {
        // Separators are removed before counting, so 34 means 17 two-character pairs. The
        // following check only looks at whether the count is even.
        String aux = jogo.replace("-", "");
        int qtd = aux.length();

        //primeiro verifica se tem no minimo 34 algarismos
        if (qtd < 34) return false;

        //busca por caracteres errados
        if (qtd % 2 != 0) return false;


        //procura por números repetidos
        ArrayList<String> jogar = new ArrayList<>();
        // Keeps the first copy of each token, compared ignoring case. More than 17 tokens pass as
        // long as at least 17 are distinct, so 18 pairs with one repeat are still valid.
        String[] lista = jogo.split("-");
        for (int i = 0; i < lista.length; i++) {
            boolean retorno = false;
            for (int a = 0; a < jogar.size(); a++) {
                if (lista[i].equalsIgnoreCase(jogar.get(a))) {
                    retorno = true;
                    break;
                }
            }
            if (!retorno) jogar.add(lista[i]);
        }


        //verifica se após retirar as repetidas tem no minimo 17
        return jogar.size() >= 17;

    }

    /**
     * Aqui formata o jogo para impressão
     *
     * @param lista jogos a imprimir
     * @return retorna uma String do jogo formatado
     */
    @Override
    public String imprimir(ArrayList<String> lista) {
        // The break counter in getPrintJogo runs over the whole joined text, including the "\n"
        // that formatar puts before each game.
        return getPrintJogo(formatar(lista, 0), 30);
    }

    /**
     * Formata a saída em TXT a ter apenas uma coluna
     */
    private String formatar(ArrayList<String> lista, int param) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lista.size(); i++) {
            // Each game is preceded by a newline, so the text also begins with one.
            stringBuilder.append("\n");
            stringBuilder.append(lista.get(i));
        }
        return stringBuilder.toString();
    }

    /**
     * quebra o texto do jogo a cada aux caracteres
     */
    private String getPrintJogo(String jogo, int aux) {

        StringBuilder stringBuilder = new StringBuilder();

        int limite = aux;
        // Breaks fall at absolute positions 30, 60, 90 of the input, not at the start of each
        // game. With one 50-character game after its leading "\n", the first line holds 29 of its
        // characters and the second line the other 21.
        for (int i = 0; i < jogo.length(); i++) {
            if (i == limite) {
                stringBuilder.append('\n').append(jogo.charAt(i));
                limite += aux;
            } else {
                stringBuilder.append(jogo.charAt(i));
            }
        }

        stringBuilder.append("\n\n");

        return stringBuilder.toString();
    }

    /**
     * Cria uma aposta por extração, palpite (ordenado) e colocação
     *
     * @return retorna uma lista de Apostas
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> lista, double valor, boolean dividir, Colocacao cols, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();

        // One value is used for every bet and is computed from the number of palpites and
        // columns, so each column of a game gets the same amount.
        double valor_aposta = getValorCalulado(lista.size(), valor, dividir, cols, vendedor.getRegiao());

        // Produces extrações × palpites × columns bets, e.g. 2 × 3 × 5 = 30.
        for (int e = 0; e < extracoes.size(); e++) {

            for (int iS = 0; iS < lista.size(); iS++) {

                //repetir a qtd de posicoes
                for (int i = 0; i < cols.getCols().length; i++) {

                    ApostaSimples aposta = new ApostaSimples();

                    aposta.setColocacao(cols.getCols()[i]);
                    aposta.setValor(valor_aposta);
                    // For two-character tens, string sorting matches numeric order, e.g. "07"
                    // comes before "12".
                    aposta.setPalpite(ordenarJogo(lista.get(iS), "-"));
                    aposta.setModalidade(modalidade);
                    aposta.setExtracao(extracoes.get(e));

                    apostas.add(aposta);
                }


            }

        }

        return apostas;
    }

    /**
     * With dividir, valor 10, four palpites and one column give 10 / 4 / 1 / 1 = 2.5 per bet.
     * Without dividir, valor is used as is, save in region 1, where it is spread over the columns.
     */
    private double getValorCalulado(int length, double valor_dado, boolean dividir, Colocacao cols, int regiao) {
        if (regiao == 1) {
            if (!dividir) {
                return valor_dado / cols.getCols().length;
            } else {
                return valor_dado / Double.valueOf(length) / getMultiplicador() / cols.getCols().length;
            }

        } else {
            if (!dividir) {
                return valor_dado;
            } else {
                return valor_dado / Double.valueOf(length) / getMultiplicador() / cols.getCols().length;
            }
        }
    }


    /**
     * The separator goes to String.split as a regular expression; "-" has no special meaning
     * there.
     */
    private static String ordenarJogo(String jogo, String regex) {
        String[] vet = jogo.split(regex);
        Arrays.sort(vet);
        return join(vet, regex);
    }

    /**
     * A null delimiter joins the parts with nothing between them. An empty array yields "".
     */
    public static String join(String[] s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            builder.append(s[i]);
            if (delimiter != null && i < s.length - 1)
                builder.append(delimiter);
        }
        return builder.toString();
    }

    /**
     * Always 0 for this modality.
     */
    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> dezenas, boolean dividir) {
        return 0;
    }

}
