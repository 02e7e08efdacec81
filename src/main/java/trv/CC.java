/*
 * Prices bets and splits them into flat entries, after GeradorCC expands each game into a longer
 * list of palpite strings. calcularTotal returns the total and the per-unit value. filtrarApostas
 * passes the total and the expanded count to getValorCalulado, which gives one value per colocacao
 * column. It then emits an ApostaSimples for every extraction, expanded palpite and column, each
 * with a new Centena modality. Region 1 with one of six listed colocacao codes gives the first
 * column half of each entry's value; every other case splits evenly.
 */
package trv;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC extends Modalidade {



    /**
     * Returns three modalities, all with null colocacoes: Centena with mask "###", Dezena with
     * "##", and a CC under CENTENA_INVERTIDA with "####" and auto_salvamento false.
     */
    @Override
    public  ArrayList<Modalidade> getValendo(){
        ArrayList<Modalidade> mods = new ArrayList<>();

        mods.add(new Centena(CENTENA,"Centena",true,"###",true,null));

        mods.add(new Dezena(DEZENA,"Dezena",true,"##",true,null));

        mods.add(new CC(CENTENA_INVERTIDA,"Centena Invertida",true,"####",false,null));

        return mods;
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir) {
        return 0;
    }

    /**
     * Trims each palpite to fit the given modality, matched by name with case ignored. "Centena"
     * keeps the last three characters and "Dezena" the last two, so "4721" becomes "721" or "21".
     * Any other name gets an unchanged copy. A palpite shorter than the cut makes substring throw
     * StringIndexOutOfBoundsException.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade mod, ArrayList<String> palpites) {
        ArrayList<String> palps = new ArrayList<>();

        if(mod.getNome().equalsIgnoreCase("Centena")){
            for(int i = 0; i < palpites.size(); i++){
                palps.add(palpites.get(i).substring(palpites.get(i).length() - 3));
            }

        }else if(mod.getNome().equalsIgnoreCase("Dezena")){
            for(int i = 0; i < palpites.size(); i++){
                palps.add(palpites.get(i).substring(palpites.get(i).length() - 2));
            }
        }
        else{
            palps.addAll(palpites);
        }

        return palps;
    }

    /**
     * Every constructor sets type "CC", multiplicador 1 and imprimir_centro true itself, so the
     * pricing below divides or multiplies by 1 unless setMultiplicador is called later.
     */
    public CC(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes, true);
        this.setType("CC");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);



    }

    public CC(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome,  colocacoes, true);
        this.setType("CC");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);

    }

    public CC() {
        this.setType("CC");
        this.setMultiplicador(1);
        this.setImprimir_centro(true);
    }

    /**
     * Returns {total, per-unit}, which Aposta reads as slot 0 and slot 1. Region 1 counts the
     * jogos as given. Other regions count the expanded entries from getQTDCentenasDesmenbrada.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        double valorCalculado = 0.0;

        if(regiao == 1){
            // These six codes use the halved split: divide by 2, then by one less than the column
            // count. With valor 10, two jogos, five columns and dividir on: 10/2/1/2/4 = 0.625,
            // and the total stays 10.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5") || colocacao.getColocacao().equalsIgnoreCase("1-2a5") || colocacao.getColocacao().equalsIgnoreCase("1-1a6") || colocacao.getColocacao().equalsIgnoreCase("1-2a6") || colocacao.getColocacao().equalsIgnoreCase("1-1a7") || colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {
                if (dividir)
                    valorCalculado = ((valor / jogos.size()) / this.getMultiplicador() / 2) / (colocacao.getCols().length - 1);
                else {
                    // Without dividir the stake applies to each jogo. The total is scaled up first
                    // and the division by jogos.size() cancels that: 10 on two jogos gives a total
                    // of 20, and 20/2/1/2/4 = 1.25.
                    valor = valor * jogos.size();
                    valorCalculado = ((valor / jogos.size()) / this.getMultiplicador() / 2) / (colocacao.getCols().length - 1);
                }
            } else {
                // Other region 1 codes split evenly across all columns: 10 over two jogos and five
                // columns gives 10/2/5/1 = 1.0.
                if (dividir)
                    valorCalculado = ((valor / jogos.size()) / colocacao.getCols().length) / this.getMultiplicador();
                else {
                    valor = valor * jogos.size();
                    valorCalculado = ((valor / jogos.size()) / colocacao.getCols().length) / this.getMultiplicador();
                }
            }
        }else{
            int qtdJogos = getQTDCentenasDesmenbrada(jogos);

            if (dividir)
                valorCalculado = ((valor / qtdJogos) / colocacao.getCols().length) / this.getMultiplicador();
            else {
                // Here the stake is already the per-unit value and the total is built from it: 2
                // with six entries, five columns and multiplicador 1 gives 2*6*5*1 = 60.
                valorCalculado = valor;
                valor = valor * qtdJogos;
                valor = valor * colocacao.getCols().length;
                valor = valor * this.getMultiplicador();

            }
        }

        return new double[]{valor,valorCalculado};
    }


    /**
     * Draws three independent digits from 0 to 9 and joins them. The result is always three
     * characters long and may start with zeros, as in "007".
     */
    @Override
    public String gerarPalpite() {
        Random gerador = new Random();
        int c = gerador.nextInt(10);
        int d = gerador.nextInt(10);
        int u = gerador.nextInt(10);
        return  String.valueOf(c+""+d+""+u);
    }

    @Override
    public boolean verificaCotada(String jogo) {


        // Only the string "021", with case ignored, returns true.
        if(jogo.equalsIgnoreCase("021"))
            return true;
        else
            return false;
    }

    /**
     * Accepts any string of three or more characters without checking for digits. This matches the
     * three-character cut in getPalpitesValendo.
     */
    @Override
    public boolean validarJogo(String jogo) {
        if(jogo.length()>=3)
            return true;
        else
            return false;
    }

    /**
     * Pads each game with two trailing spaces, then turns character 23 into a line break. A
     * three-digit game takes five characters, so index 23 is the first space after the fifth game
     * and the output breaks there. Only that one break is made, and a string of 23 characters or
     * fewer gets none.
     */
    @Override
    public String imprimir(ArrayList<String> apostas) {

        return getPrintJogo(formatar(apostas,2),23);
    }

    private String formatar(ArrayList<String> jogos, int space) {
        StringBuilder builder = new StringBuilder();
        for (int p = 0; p < jogos.size(); p++) {

            builder.append(jogos.get(p));

            for (int f = 0; f < space; f++)
                builder.append(" ");

        }

        return builder.toString();
    }

    /**
     * Replaces the character at index init with a newline instead of inserting one, so the length
     * does not change.
     */
    private String getPrintJogo(String jogo, int init) {
        StringBuilder builder = new StringBuilder();
        for (int p = 0; p < jogo.length(); p++) {

            if (p == init)
                builder.append('\n');
            else
                builder.append(jogo.charAt(p));

        }

        return builder.toString();
    }

    /**
     * Builds the flat entries from slot 0 of calcularTotal. getValorCalulado turns that total and
     * the expanded count into one value per column, and each entry takes valores[c] for its
     * column. The result holds extractions × expanded entries × columns items: 2 extractions, 6
     * entries and 5 columns give 60.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extras,Modalidade modalidade, ArrayList<String> jogos, double valor, boolean dividir, Colocacao colocacao, Vendedor v) {
        ArrayList<ApostaSimples> apostasSimples = new ArrayList<>();



        int milharesDesmenbradas = getQTDCentenasDesmenbrada(jogos);
        double total = calcularTotal(jogos,dividir,valor,colocacao, v.getRegiao())[0];
        Log.e("ERSTS",String.valueOf(total));
        // Outside region 1 with dividir off, a total of 60 from six entries over five columns
        // comes back as 60/6/5/1 = 2 for each column, which is the original stake.
        double[] valores = getValorCalulado(milharesDesmenbradas,total,dividir,colocacao, v.getRegiao());

        for(int e = 0; e < extras.size(); e++){
            ArrayList<String> milharesDes = getCentenasDesmenbrada(jogos);

                for(int p = 0; p < milharesDes.size(); p++) {
                    for (int c = 0; c < colocacao.getCols().length; c++) {
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[c]);
                        apostaSimples.setValor(valores[c]);
                        apostaSimples.setPalpite(milharesDes.get(p));
                        apostaSimples.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                        apostaSimples.setExtracao(extras.get(e));
                        apostasSimples.add(apostaSimples);
                    }
                }

        }




        return apostasSimples;
    }


    /**
     * Splits the stake by original jogo instead. Each jogo is expanded on its own, and the stake
     * is divided by that jogo's entry count only. Every column gets that same share, not divided
     * again by the column count. The logged total comes from slot 1.
     */
    public ArrayList<ApostaSimples> filtrarApostas2(ArrayList<Extracao> extras,Modalidade modalidade, ArrayList<String> jogos, double valor, boolean dividir, Colocacao colocacao, Vendedor v) {
        ArrayList<ApostaSimples> apostasSimples = new ArrayList<>();



        int milharesDesmenbradas = getQTDCentenasDesmenbrada(jogos);
        double total = calcularTotal(jogos,dividir,valor,colocacao, v.getRegiao())[1];
        Log.e("ERSTS",String.valueOf(total));
        getValorCalulado(milharesDesmenbradas,total,dividir,colocacao, v.getRegiao());

        for(int e = 0; e < extras.size(); e++){

            for(int pr = 0; pr < jogos.size(); pr++) {

                ArrayList<String> milharesDes = getCentenasDesmenbrada(jogos.get(pr));
                // With valor 6 and a jogo that expands to three entries, each entry in each column
                // gets 2.0. A jogo that expands to nothing adds no entries.
                double valorUnt = valor / milharesDes.size();

                for (int p = 0; p < milharesDes.size(); p++) {
                    for (int c = 0; c < colocacao.getCols().length; c++) {
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[c]);
                        apostaSimples.setValor(valorUnt);
                        apostaSimples.setPalpite(milharesDes.get(p));
                        apostaSimples.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                        apostaSimples.setExtracao(extras.get(e));
                        apostasSimples.add(apostaSimples);
                    }
                }
            }

        }




        return apostasSimples;
    }




    /**
     * Turns a total into one value per colocacao column by dividing by the entry count and the
     * multiplicador. filtrarApostas indexes the result by column position.
     */
    private double[] getValorCalulado(int qtdJogos, double valor, boolean dividir, Colocacao colocacao,int regiao) {

        if(regiao == 1){
            // With codes outside the six listed, the total is shared evenly whether or not dividir
            // is set: 60 over six entries and five columns gives 2.0 in each slot.
            if (!colocacao.getColocacao().equalsIgnoreCase("1-1a5") && !colocacao.getColocacao().equalsIgnoreCase("1-2a5") && !colocacao.getColocacao().equalsIgnoreCase("1-1a6") && !colocacao.getColocacao().equalsIgnoreCase("1-2a6") && !colocacao.getColocacao().equalsIgnoreCase("1-1a7") && !colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {
                if (dividir) {


                    double valorCalculado = ((valor / qtdJogos) / colocacao.getCols().length) / this.getMultiplicador();

                    double[] valores = new double[colocacao.getCols().length];

                    for (int x = 0; x < colocacao.getCols().length; x++) {
                        valores[x] = valorCalculado;
                    }

                    return valores;

                } else {

                    double valorCalculado = ((valor / qtdJogos) / colocacao.getCols().length) / this.getMultiplicador();

                    double[] valores = new double[colocacao.getCols().length];

                    for (int x = 0; x < colocacao.getCols().length; x++) {
                        valores[x] = valorCalculado;
                    }

                    return valores;

                }
            } else {
                if (dividir) {
                    double[] valores = null;
                    // Index 0 gets half of each entry's value and the remaining columns share the
                    // other half equally: 48 over six entries with five columns gives 4.0 for the
                    // first column and 1.0 for each of the other four.
                    double valorCalculado = ((valor / qtdJogos) / this.getMultiplicador()) / 2;
                    int total = (colocacao.getCols().length - 1);
                    double valorRestante = valorCalculado / total;

                    // Only 5 to 8 columns are mapped. Any other count returns null.
                    if (total == 4) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 5) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 6) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 7) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    }

                    return valores;

                } else {
                    double[] valores = null;

                    // The split is the same without dividir, so the flag does not change the
                    // per-column values here.
                    double valorCalculado = ((valor / qtdJogos) / this.getMultiplicador()) / 2;
                    int total = (colocacao.getCols().length - 1);
                    double valorRestante = valorCalculado / total;

                    if (total == 4) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 5) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 6) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    } else if (total == 7) {
                        valores = new double[]{valorCalculado, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante, valorRestante};
                    }

                    return valores;

                }
            }
        }else{
            if (dividir) {


                double valorCalculado = ((valor / qtdJogos) / colocacao.getCols().length) / this.getMultiplicador();

                double[] valores = new double[colocacao.getCols().length];

                for (int x = 0; x < colocacao.getCols().length; x++) {
                    valores[x] = valorCalculado;
                }

                return valores;

            } else {

                double valorCalculado = ((valor / qtdJogos) / colocacao.getCols().length) / this.getMultiplicador();

                double[] valores = new double[colocacao.getCols().length];

                for (int x = 0; x < colocacao.getCols().length; x++) {
                    valores[x] = valorCalculado;
                }

                return valores;

            }
        }
    }



    /**
     * Joins the GeradorCC expansions of every jogo in input order; repeats across jogos stay in
     * the list.
     */
    public static ArrayList<String> getCentenasDesmenbrada(ArrayList<String> jogo){

        ArrayList<String> milhares = new ArrayList<>();

        for(int i = 0; i < jogo.size(); i++)
            milhares.addAll(new GeradorCC(jogo.get(i)).buscar());

        return milhares;
    }

    public static ArrayList<String> getCentenasDesmenbrada(String jogo){

        ArrayList<String> milhares = new ArrayList<>();


        milhares.addAll(new GeradorCC(jogo).buscar());


        return milhares;
    }

    /**
     * Must expand exactly as getCentenasDesmenbrada does, because calcularTotal divides by this
     * count.
     */
    public static int getQTDCentenasDesmenbrada(ArrayList<String> jogo){

        // Builds the whole list only to count it; an empty input gives 0.
        ArrayList<String> milhares = new ArrayList<>();

        for(int i = 0; i < jogo.size(); i++)
            milhares.addAll(new GeradorCC(jogo.get(i)).buscar());

        return milhares.size();
    }

}
