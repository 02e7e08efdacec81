/*
 * Lottery-style modality whose guesses are dash-separated lists of two-digit numbers.
 * calcularTotal prices a set of guesses, and filtrarApostas expands them into one ApostaSimples
 * per extraction and guess, with the numbers sorted and the placement fixed to '1a5'. validarJogo
 * accepts only certain number counts, values up to 80 and no repeats, while the gerarPalpite
 * methods build random guesses. imprimir2 prints each guess beside a return computed from the
 * quota that getIdCota picks for its length.
 */
package trv;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Seninha extends Modalidade implements PalpiteComNumero {

    /**
     * Every constructor sets the same type, multiplier 1 and centre flag after the superclass
     * call.
     */
    public Seninha(int id, String nome, boolean status, String m, boolean ap, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, m, ap, colocacoes, true);
        setType("SENINHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public Seninha(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, true);
        setType("SENINHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public Seninha() {
        setType("SENINHA");
        setMultiplicador(1);
        setImprimir_centro(true);
    }


    /**
     * Returns {total, amount per guess}; colocacao and regiao are not read. With 3 guesses and
     * valor 6, dividir gives {6, 2} and otherwise {18, 6}. An empty list divides by zero in double
     * math and yields Infinity or NaN instead of an exception.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> palpites, boolean dividir, double valor, Colocacao colocacao, int regiao) {

        double[] valores = new double[2];

        double total = 0;
        double total_diminuido = 0;

        if (dividir) {
            total = valor;
            total_diminuido = (valor / palpites.size());
        } else {
            total = palpites.size() * valor;
            total_diminuido = total / palpites.size();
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
     * Concatenates two numeroAleatorio(0, 9) results as text and keeps the pair only if it is new
     * and its value lies from 2 to 79, looping until 13 are kept; results 0 and 7 give '07', which
     * passes, while '01' is drawn again. Kept numbers stay in draw order, unsorted.
     */
    @Override
    public String gerarPalpite() {

        String valor = "";
        String compara = "";
        ArrayList<String> numeros = new ArrayList<>();

        do {
            compara = "";
            compara += numeroAleatorio(0, 9);
            compara += numeroAleatorio(0, 9);

            if (!numeros.contains(String.valueOf(compara)) && Integer.parseInt(compara) < 80 && Integer.parseInt(compara) > 1) {
                numeros.add(String.valueOf(compara));
                valor += compara + "-";
            }
        } while (numeros.size() != 13);

        // Drops the trailing dash, so '07-23-' becomes '07-23'.
        int pos = valor.toString().length() - 1;
        return valor.toString().substring(0, pos) + valor.toString().substring(pos + 1);
    }

    /**
     * Like gerarPalpite() but keeps values from 2 to 59 and stops only when exactly qtd_numeros
     * are kept, so qtd_numeros must lie between 1 and 58 for the loop to end.
     */
    @Override
    public String gerarPalpite(int qtd_numeros) {

        String valor = "";
        String compara = "";
        ArrayList<String> numeros = new ArrayList<>();

        do {
            compara = "";
            compara += numeroAleatorio(0, 9) + "";
            compara += numeroAleatorio(0, 9) + "";

            if (!numeros.contains(String.valueOf(compara)) && Integer.parseInt(compara) < 60 && Integer.parseInt(compara) > 1) {
                numeros.add(String.valueOf(compara));
                valor += compara + "-";
            }
        } while (numeros.size() != qtd_numeros);

        int pos = valor.toString().length() - 1;
        return valor.toString().substring(0, pos) + valor.toString().substring(pos + 1);
    }

    /**
     * The digit count after removing dashes must be one of the listed sizes; with two-digit
     * entries, 26 to 40 mean 13 to 20 numbers, 50 to 80 mean 25 to 40, and 82 to 90 mean 41 to 45.
     */
    @Override
    public boolean validarJogo(String palpite) {

        int size = palpite.replace("-", "").length();
        if (size != 26 && size != 28
                && size != 30 && size != 32
                && size != 34 && size != 36
                && size != 38 && size != 40
                && size != 50 && size != 60
                && size != 70 && size != 80
                && size != 82 && size != 84
                && size != 86 && size != 88
                && size != 90
        ) {
            return false;
        }

        // Leading or doubled dashes produce empty entries, which the digit check below rejects.
        String[] numeros = palpite.split("-");

        if (numeros == null) {
            return false;
        }

        // A non-numeric entry is refused.
        for (int i = 0; i < numeros.length; i++) {
            if (!numeros[i].matches("\\d+")) {
                return false;
            }
            int numero = Integer.parseInt(numeros[i]);
            // Values above 80 fail; 0 and 1 are not rejected here.
            if (numero > 80) {
                return false;
            }
        }

        // Repeats are found by comparing the entry text, so '07' and '7' count as different; any
        // repeat makes the game invalid.
        ArrayList<String> vistos = new ArrayList<>();
        ArrayList<String> repetidos = new ArrayList<>();


        String[] nums = palpite.split("-");
        for (int i = 0; i < nums.length; i++) {

            boolean encontrou = false;

            for (int y = 0; y < vistos.size(); y++) {
                if (nums[i].equalsIgnoreCase(vistos.get(y))) {
                    repetidos.add(vistos.get(y));
                    encontrou = true;
                    break;
                }
            }

            if (!encontrou) {
                vistos.add(nums[i]);
            }
        }

        System.out.println(repetidos.toString());
        System.out.println(vistos.toString());


        return repetidos.size() > 0 ? false : true;
    }

    @Override
    public String imprimir(ArrayList<String> palpites) {
        // Puts two newlines before each guess, then breaks the text before every 30th character.
        return getPrintJogo(formatar(palpites, 0), 30);
    }


    /**
     * Splits valor_para_calcular evenly across the guesses before computing returns; 10 over 4
     * guesses gives 2.5 each.
     */
    public String imprimir2(ArrayList<String> palpites, ArrayList<Cotacao > arrayList_cotacoes, double valor_para_calcular) {
        double valor = valor_para_calcular / palpites.size();
        return formatar2(palpites, 0, arrayList_cotacoes, valor);
    }

    private String formatar2(ArrayList<String> palpites, int qtd_numeros_espaco, ArrayList<Cotacao> arrayList_cotacoes, double valor_para_calcular) {
        StringBuilder res = new StringBuilder();

        for (int i = 0; i < palpites.size(); i++) {


            // The number of entries picks the quota: a 15-number guess maps to id 45, and a count
            // with no id gets -1, whose lookup gives 0 unless some Cotacao has id -1.
            int palpiteLenght = palpites.get(i).split("-").length;
            int id_cota = getIdCota(palpiteLenght);
            double cota = getCotaById(arrayList_cotacoes, id_cota);


            double retorno = cota * valor_para_calcular;

            // '#.##' keeps at most two decimals and drops trailing zeros, so 37.5 prints as 37.5
            // and 40.0 as 40, with the separator taken from the default locale.
            String retornoFormatado = new DecimalFormat("#.##").format(retorno);

            res.append("( retorno [" + palpiteLenght + "] " + retornoFormatado + " )" + "\n");
            res.append(palpites.get(i));
            res.append("\n\n");
        }

        return res.toString();
    }


    /**
     * Scans the whole list and keeps the last match, returning 0 when no entry has the id.
     */
    public static double getCotaById(ArrayList<Cotacao> cotacoes, int id){
        double cotacao = 0;
        for(int i = 0;i < cotacoes.size();i++){
            if (cotacoes.get(i).getId() == id){
                cotacao = cotacoes.get(i).getCota();
            }
        }
        return cotacao;
    }

    private String formatar(ArrayList<String> palpites, int qtd_numeros_espaco) {
        StringBuilder res = new StringBuilder();

        for (int i = 0; i < palpites.size(); i++) {
            res.append("\n\n");
            res.append(palpites.get(i));
        }

        return res.toString();
    }

    /**
     * Adds a newline before the characters at column_break, twice column_break and so on, keeping
     * every character, then ends with one newline; with 30, a 70-character text breaks before
     * indices 30 and 60.
     */
    private String getPrintJogo(String jogo, int column_break) {
        StringBuilder stringBuilder = new StringBuilder();
        int column = column_break;
        for (int position = 0; position < jogo.length(); position++) {
            if (position == column_break) {
                stringBuilder.append('\n');
                stringBuilder.append(jogo.charAt(position));
                column_break = column_break + column;
            } else {
                stringBuilder.append(jogo.charAt(position));
            }
        }
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }

    @Override
    public String getMascara() {
        // Input mask of '#' pairs separated by dashes, one pair per two-digit number.
        return "##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##-##";
    }

    /**
     * Each bet takes the per-guess amount from calcularTotal; 2 extractions and 3 guesses give 6
     * bets, ordered by extraction first.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> palpites, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        double[] valores = calcularTotal(palpites, dividir, valor, colocacao, vendedor.getRegiao());
        double valor_individual = valores[1];
        double valor_diminuido = valores[0];

        for (int i = 0; i < extracoes.size(); i++) {
            for (int p = 0; p < palpites.size(); p++) {
                ApostaSimples aposta = new ApostaSimples();
                aposta.setColocacao("1a5");
                aposta.setValor(valor_individual);
                String palpite = palpites.get(p);
                // Sorting lets the same numbers in any order be stored alike: '45-07-12' becomes
                // '07-12-45'. The sort compares text, which matches numeric order only when
                // entries have equal width.
                palpite = ordenarJogo(palpite, "-");
                aposta.setPalpite(palpite);
                aposta.setModalidade(modalidade);
                aposta.setExtracao(extracoes.get(i));
                apostas.add(aposta);
            }
        }

        return apostas;
    }

    private static String ordenarJogo(String jogo, String spliter) {
        String[] tokens = jogo.split(spliter);
        Arrays.sort(tokens);
        return join(tokens, spliter);
    }

    /**
     * Puts the delimiter between elements but not after the last; a null delimiter simply
     * concatenates them.
     */
    public static String join(String[] s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            builder.append(s[i]);
            if ((delimiter != null) && (i < (s.length - 1))) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

    /**
     * Returns null, so callers must accept a missing list.
     */
    @Override
    public ArrayList<Modalidade> getValendo() {
        return null;
    }

    @Override
    public boolean verificaCotada(String palpite){
        return false;
    }

    /**
     * Returns null for any input.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidadeRetorno, ArrayList<String> jogosComModalidadeNormal) {
        return null;
    }

    /**
     * Counts 13 to 20 map to ids 43 to 50 (count plus 30), and 25, 30, 35 and 40 map to 51 to 54;
     * any other count returns -1.
     */
    public static int getIdCota(int qtd){

        int id = -1;

        if (qtd == 13){
            id = 43;
        }else if (qtd == 14){
            id = 44;
        }else if (qtd == 15){
            id = 45;
        }else if (qtd == 16){
            id = 46;
        }else if (qtd == 17){
            id = 47;
        }else if (qtd == 18){
            id = 48;
        }else if (qtd == 19){
            id = 49;
        }else if (qtd == 20){
            id = 50;
        }else if (qtd == 25){
            id = 51;
        }else if (qtd == 30){
            id = 52;
        }else if (qtd == 35){
            id = 53;
        }else if (qtd == 40){
            id = 54;
        }

        return id;
    }
}
