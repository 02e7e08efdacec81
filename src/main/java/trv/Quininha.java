package trv;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Quina-style number game: a bet holds 12 to 20, 25, 30, 35, 40 or 45 distinct two-digit numbers
 * from 01 to 80 joined by dashes, such as "07-12-45-…". Built like Seninha, with its own
 * quantities and cotação ids.
 */
public class Quininha extends Modalidade {

    /**
     * The quantities of numbers a game may hold, in the order of their cotação ids (see
     * getIdCota). Sale offers the same list in its "Qtd de Dezenas" picker.
     */
    private static final int[] QUANTIDADES = {12, 13, 14, 15, 16, 17, 18, 19, 20, 25, 30, 35, 40, 45};

    /**
     * Cotação id of the first quantity (12 numbers). Seninha uses 43–54 and LotoFacil 55–62, so
     * Quininha takes the next free block, 63–76.
     */
    private static final int PRIMEIRA_COTA = 63;

    public Quininha(int id, String nome, boolean status, String m, boolean ap, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, m, ap, colocacoes, true);
        setType("QUININHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public Quininha(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, true);
        setType("QUININHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public Quininha() {
        setType("QUININHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    /**
     * Returns {total, per palpite}. With dividir set, valor is the whole amount split across the
     * palpites: 3 palpites at 6 give {6, 2}. Without it, valor is the stake of each palpite: 3
     * palpites at 6 give {18, 6}.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> palpites, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double total = dividir ? valor : palpites.size() * valor;
        return new double[]{total, total / palpites.size()};
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0;
    }

    /**
     * A random game of 13 numbers, a quantity QuinaBrasil accepts too.
     */
    @Override
    public String gerarPalpite() {
        return Palpite.palpiteQuininha(13);
    }

    /**
     * Accepts only the quantities of QUANTIDADES, each a two-digit number from 01 to 80, with no
     * number repeated. A non-numeric entry is refused.
     */
    @Override
    public boolean validarJogo(String palpite) {
        String[] numeros = palpite.split("-");
        if (getIdCota(numeros.length) == -1) {
            return false;
        }
        ArrayList<Integer> vistos = new ArrayList<>();
        for (String numero : numeros) {
            if (!numero.matches("\\d\\d")) {
                return false;
            }
            int n = Integer.parseInt(numero);
            if (n < 1 || n > 80 || vistos.contains(n)) {
                return false;
            }
            vistos.add(n);
        }
        return true;
    }

    /**
     * Two newlines before every palpite, with a break before every 30th character, as Seninha.
     */
    @Override
    public String imprimir(ArrayList<String> palpites) {
        StringBuilder jogos = new StringBuilder();
        for (String palpite : palpites) {
            jogos.append("\n\n").append(palpite);
        }
        StringBuilder print = new StringBuilder();
        for (int i = 0; i < jogos.length(); i++) {
            if (i > 0 && i % 30 == 0) {
                print.append('\n');
            }
            print.append(jogos.charAt(i));
        }
        return print.append("\n").toString();
    }

    /**
     * For each palpite, "( retorno [n] X )" and the palpite, where n is its count of numbers and
     * X the cota for n times the palpite's share of valor_para_calcular (the bet total). A count
     * with no cota prints 0.
     */
    public String imprimir2(ArrayList<String> palpites, ArrayList<Cotacao> arrayList_cotacoes, double valor_para_calcular) {
        double valor = valor_para_calcular / palpites.size();
        StringBuilder res = new StringBuilder();
        for (String palpite : palpites) {
            int qtd = palpite.split("-").length;
            double retorno = getCotaById(arrayList_cotacoes, getIdCota(qtd)) * valor;
            res.append("( retorno [" + qtd + "] " + new DecimalFormat("#.##").format(retorno) + " )" + "\n");
            res.append(palpite);
            res.append("\n\n");
        }
        return res.toString();
    }

    /**
     * The cota of the cotação with that id, looked up as Seninha does.
     */
    public static double getCotaById(ArrayList<Cotacao> cotacoes, int id) {
        return Seninha.getCotaById(cotacoes, id);
    }

    /**
     * Maps a number count to its cotação id: 12–20 become 63–71, and 25, 30, 35, 40 and 45 become
     * 72–76. Any other count gives -1.
     */
    public static int getIdCota(int qtd) {
        for (int i = 0; i < QUANTIDADES.length; i++) {
            if (QUANTIDADES[i] == qtd) {
                return PRIMEIRA_COTA + i;
            }
        }
        return -1;
    }

    /**
     * Room for 45 numbers.
     */
    @Override
    public String getMascara() {
        StringBuilder mascara = new StringBuilder("##");
        for (int i = 1; i < 45; i++) {
            mascara.append("-##");
        }
        return mascara.toString();
    }

    /**
     * One bet for each extração and palpite, with the numbers sorted and colocação "1a5", as
     * Seninha.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        double valor_individual = calcularTotal(palpites, dividir, valor, colocacao, vendedor.getRegiao())[1];
        for (int i = 0; i < extracoes.size(); i++) {
            for (int p = 0; p < palpites.size(); p++) {
                ApostaSimples aposta = new ApostaSimples();
                aposta.setColocacao("1a5");
                aposta.setValor(valor_individual);
                aposta.setPalpite(ordenarJogo(palpites.get(p)));
                aposta.setModalidade(modalidade);
                aposta.setExtracao(extracoes.get(i));
                apostas.add(aposta);
            }
        }
        return apostas;
    }

    // Sorts the numbers as text, which is numeric order for two-digit numbers: "45-07-12" becomes
    // "07-12-45"
    private static String ordenarJogo(String jogo) {
        String[] numeros = jogo.split("-");
        Arrays.sort(numeros);
        return Seninha.join(numeros, "-");
    }

    @Override
    public ArrayList<Modalidade> getValendo() {
        return null;
    }

    @Override
    public boolean verificaCotada(String palpite) {
        return false;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidadeRetorno, ArrayList<String> jogosComModalidadeNormal) {
        return null;
    }
}
