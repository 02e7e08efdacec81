package trv;

import java.util.ArrayList;
import java.util.Random;

/**
 * TDG Cruzado, id 21.
 */
public class TDGC extends Modalidade {

    /**
     * Lists both cruzado modalities: TDG Cruzado with id 21 and TDZ Cruzado with id 20.
     */
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new TDGC(TDG_CRUZADO, "TDG Cruzado", true, "##-##-##-##-##", false, null));

        modalidades.add(new TDZC(TDZ_CRUZADO, "TDZ Cruzado", true, "##-##-##-##-##", false, null));
        return modalidades;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> lista) {
        ArrayList<String> ret = new ArrayList<>();
        ret.addAll(lista);
        return ret;
    }

    public TDGC(int id_ralacionamento, String nome, boolean status, String modelo, boolean fixo, ArrayList<Colocacao> colocacoes_possiveis) {
        super(id_ralacionamento, nome, status, modelo, fixo, colocacoes_possiveis, true);
        setType("TDGC");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public TDGC(int id, String nome, ArrayList<Colocacao> cols) {
        super(id, nome, cols, true);
        setType("TDGC");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public TDGC() {
        setType("TDGC");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * The factor 8 is the number of ternos filtrarApostas creates per game and column; regiao is
     * ignored. Two games, three columns and valor 1 without dividir give total 2 × 1 × 3 × 8 = 48.
     * With dividir, valor 48 gives 48 / 2 / 3 / 8 = 1.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double preco_unico = 0.0, total = 0.0;
        if (dividir == false) {
            total = jogos.size() * valor * colocacao.getCols().length * 8.0;
            preco_unico = valor;
        } else {
            total = valor;
            preco_unico = total / jogos.size() / colocacao.getCols().length / 8;
        }
        return new double[]{total, preco_unico};
    }

    /**
     * Gera um jogo de 9 grupos aleatórios entre 01 e 25
     *
     * @return os grupos separados por "-"
     */
    @Override
    public String gerarPalpite() {
        new Random();
        String saida = "";


        // Each group is drawn on its own, so a game can repeat a group.
        int p1 = numeroAleatorio(1, 25);
        int p2 = numeroAleatorio(1, 25);
        int p3 = numeroAleatorio(1, 25);
        int p4 = numeroAleatorio(1, 25);
        int p5 = numeroAleatorio(1, 25);
        int p6 = numeroAleatorio(1, 25);
        int p7 = numeroAleatorio(1, 25);
        int p8 = numeroAleatorio(1, 25);
        int p9 = numeroAleatorio(1, 25);

        // Groups below 10 get a leading zero, so 7 becomes "07" and every group keeps two digits.
        saida = "" + (p1 < 10 ? String.valueOf("0" + p1) : String.valueOf(p1))
                + "-" + (p2 < 10 ? String.valueOf("0" + p2) : String.valueOf(p2))
                + "-" + (p3 < 10 ? String.valueOf("0" + p3) : String.valueOf(p3))
                + "-" + (p4 < 10 ? String.valueOf("0" + p4) : String.valueOf(p4))
                + "-" + (p5 < 10 ? String.valueOf("0" + p5) : String.valueOf(p5))
                + "-" + (p6 < 10 ? String.valueOf("0" + p6) : String.valueOf(p6))
                + "-" + (p7 < 10 ? String.valueOf("0" + p7) : String.valueOf(p7))
                + "-" + (p8 < 10 ? String.valueOf("0" + p8) : String.valueOf(p8))
                + "-" + (p9 < 10 ? String.valueOf("0" + p9) : String.valueOf(p9));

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
        // Digits are counted without separators, so 18 means nine two-digit groups.
        String aux = jogo.replace("-", "");
        int qtd = aux.length();

        //primeiro verifica se tem no minimo 18
        if (qtd < 18) return false;

        //busca por caracteres errados
        if (qtd % 2 != 0) return false;
        String[] lista = jogo.split("-");

        if (lista == null) return false;

        for (int i = 0; i < lista.length; i++) {
            // Only 1 to 25 is accepted. A token that is not a number, including an empty one
            // from "--", is refused before parseInt.
            if (!lista[i].matches("\\d+")) return false;
            int num = Integer.parseInt(lista[i]);
            if (num > 25 || num == 0) return false;
        }
        return true;
    }

    /**
     * Aqui formata o jogo para impressão
     *
     * @param lista jogos a imprimir
     * @return retorna uma String do jogo formatado
     */
    @Override
    public String imprimir(ArrayList<String> lista) {
        return formatar(lista, 2);
    }

    /**
     * Formata cada jogo em três linhas de três grupos
     */
    private String formatar(ArrayList<String> jogos, int param) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < jogos.size(); i++) {
            // Needs at least nine groups per game, or the indexing throws
            // ArrayIndexOutOfBoundsException. Groups after the ninth are not printed.
            String[] xx = jogos.get(i).split("-");
            String[] saida = new String[8];
            //primeira dezenas
            saida[0] = xx[0] + "-" + xx[1] + "-" + xx[2];
            saida[1] = xx[3] + "-" + xx[4] + "-" + xx[5];
            saida[2] = xx[6] + "-" + xx[7] + "-" + xx[8];

            stringBuilder.append("            " + saida[0] + "\n");
            stringBuilder.append("            " + saida[1] + "\n");
            stringBuilder.append("            " + saida[2] + "\n\n");
        }


        return stringBuilder.toString();
    }

    /**
     * quebra o jogo em três linhas de três grupos
     */
    private String getPrintJogo(String jogo, int aux) {

        String[] xx = jogo.split("-");
        String[] saida = new String[8];
        //primeira dezenas
        saida[0] = xx[0] + "-" + xx[1] + "-" + xx[2];
        saida[1] = xx[3] + "-" + xx[4] + "-" + xx[5];
        saida[2] = xx[6] + "-" + xx[7] + "-" + xx[8];
        String b1 = "            " + saida[0] + "\n";
        String b2 = "            " + saida[1] + "\n";
        String b3 = "            " + saida[2] + "\n\n";
        return b1 + b2 + b3;
    }

    /**
     * Desmembra cada palpite de 9 grupos nos 8 ternos cruzados e cria uma aposta
     * de Terno de Grupo por extração, colocação e terno
     *
     * @return retorna uma lista de Apostas
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> lista, double valor, boolean dividir, Colocacao cols, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        // Each terno gets calcularTotal's unit (valor, or its share when split).
        double valor_terno = calcularTotal(lista, dividir, valor, cols, vendedor.getRegiao())[1];


        for (int e = 0; e < extracoes.size(); e++) {


            for (int iS = 0; iS < lista.size(); iS++) {
                // The groups are placed by position on a 3x3 grid: 0 1 2 / 3 4 5 / 6 7 8.
                String[] aux = lista.get(iS).split("-");


                //repetir a qtd de posicoes
                for (int i = 0; i < cols.getCols().length; i++) {


                    //linhas, diagonais e colunas do quadro 3x3

                    String[] aux2 = new String[8];
                    // The order is three rows, diagonal 0-4-8, anti-diagonal 2-4-6, then three
                    // columns. A game with fewer than nine groups throws
                    // ArrayIndexOutOfBoundsException.
                    aux2[0] = aux[0] + "-" + aux[1] + "-" + aux[2];
                    aux2[1] = aux[3] + "-" + aux[4] + "-" + aux[5];
                    aux2[2] = aux[6] + "-" + aux[7] + "-" + aux[8];
                    aux2[3] = aux[0] + "-" + aux[4] + "-" + aux[8];
                    aux2[4] = aux[2] + "-" + aux[4] + "-" + aux[6];
                    aux2[5] = aux[0] + "-" + aux[3] + "-" + aux[6];
                    aux2[6] = aux[1] + "-" + aux[4] + "-" + aux[7];
                    aux2[7] = aux[2] + "-" + aux[5] + "-" + aux[8];

                    // Produces extrações × palpites × columns × 8 bets, e.g. 2 × 1 × 3 × 8 = 48.
                    for (int xx = 0; xx < 8; xx++) {


                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(cols.getCols()[i]);
                        // Ternos keep grid order and are not sorted.
                        aposta.setValor(valor_terno);
                        aposta.setPalpite(aux2[xx]);
                        // Each bet carries its own new Terno de Grupo with id 6, not the
                        // modalidade parameter.
                        aposta.setModalidade(new TernoDeGrupo(TERNO_GRUPO, "Terno de Grupo", true, "##-##-##-##-##-##", true, null));
                        aposta.setExtracao(extracoes.get(e));

                        apostas.add(aposta);
                    }

                }

            }

        }

        return apostas;
    }

    /**
     * Always 0 for this modality.
     */
    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> dezenas, boolean dividir) {
        return 0;
    }
}
