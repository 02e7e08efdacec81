/*
 * Turns each guess into several single Milhar and Centena bets by expanding it through GeradorMM
 * and GeradorCC. calcularTotal produces the ticket total and a per-bet amount. getValorCalulado
 * spreads an amount over the placement columns, and filtrarApostas combines the two to emit one
 * ApostaSimples per extracao, expanded palpite and column. getQTDMilharesDesmenbrada runs the same
 * two generators, so the pricing divisor follows the expansion size. filtrarApostas2 prices each
 * guess separately, starting from valor divided by the multiplier.
 */
package trv;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every constructor fixes the type to "MMCC", the multiplier to 2 and imprimir_centro to true, so
 * calcularTotal and filtrarApostas2 start from a multiplier of 2 unless a setter changes it
 * afterwards.
 */
public class MMCC extends Modalidade{

    /**
     * The trailing true goes unchanged to the superclass constructor, and the three setters that
     * follow replace whatever that constructor stored for type, multiplier and centre printing.
     */
    public MMCC(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes,true);
        setType("MMCC");
        setMultiplicador(2);
        setImprimir_centro(true);

    }

    /**
     * The short form leaves status, mascara and auto_salvamento to the matching superclass
     * constructor and then applies the same three MMCC settings.
     */
    public MMCC(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes,true);
        setType("MMCC");
        setMultiplicador(2);
        setImprimir_centro(true);

    }

    /**
     * The no-argument form relies on the superclass default constructor for id, nome and
     * colocacoes and sets only the MMCC type, multiplier and centre printing.
     */
    public MMCC( ) {
        setType("MMCC");
        setMultiplicador(2);
        setImprimir_centro(true);
    }



    /**
     * Builds a fresh list of nine modalidades on each call, all active and with null colocacoes;
     * the last three, including a new MMCC, pass auto_salvamento false while the others pass true.
     */
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> lista = new ArrayList<>();
        lista.add(new Milhar(MILHAR,"Milhar",true,"####",true,null));
        lista.add(new Centena(CENTENA,"Centena",true,"###",true,null));
        lista.add(new Dezena(DEZENA,"Dezena",true,"##",true,null));
        lista.add(new MC(MILHAR_CENTENA,"Milhar e Centena",true,"####",true,null));
        lista.add(new MD(MILHAR_DEZENA,"Milhar Dezena",true,"####",true,null));
        lista.add(new MCD(MLHAR_CENTENA_DEZENA,"Milhar Cen Dez",true,"####",true,null));
        lista.add(new MM(MILHAR_INVERTIDA,"Milhar Invertida",true,"####",false,null));
        lista.add(new CC(CENTENA_INVERTIDA,"Centena Invertida",true,"####",false,null));
        lista.add(new MMCC(MC_INVERTIDA,"MC Invertida",true,"####",false,null));
        return lista;
    }

    /**
     * Cuts each guess to the tail that the chosen modalidade uses, matching the name while
     * ignoring case: "12345" gives "345" for Centena, "45" for Dezena and "2345" for the four
     * Milhar names, and any other name keeps the guesses unchanged. A guess shorter than the cut
     * makes substring throw StringIndexOutOfBoundsException.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> jogos) {
        ArrayList<String> arrays = new ArrayList<>();
        if(modalidade.getNome().equalsIgnoreCase("Centena")) {
            for (int i = 0; i < jogos.size(); i++) {
                arrays.add(jogos.get(i).substring(jogos.get(i).length() - 3));
            }
        }else if(modalidade.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < jogos.size(); i++) {
                arrays.add(jogos.get(i).substring(jogos.get(i).length() - 2));
            }
        }else if(modalidade.getNome().equalsIgnoreCase("Milhar") || modalidade.getNome().equalsIgnoreCase("Milhar e Centena") ||modalidade.getNome().equalsIgnoreCase("Milhar Dezena")|| modalidade.getNome().equalsIgnoreCase("Milhar Cen Dez")) {
            for (int i = 0; i < jogos.size(); i++) {
                arrays.add(jogos.get(i).substring(jogos.get(i).length() - 4));
            }
        }else {
            arrays.addAll(jogos);
        }


        return arrays;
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

    @Override
    public ArrayList<Colocacao> getColocacoes() {

        // Builds three new Colocacao entries on every call instead of reading the list stored
        // through the constructor or setColocacoes, so each caller gets its own instances.
        ArrayList<Colocacao> colocacoes = new ArrayList<>();
        colocacoes.add(new Colocacao(1,"1",1,new String[]{"1"}));
        colocacoes.add(new Colocacao(1,"2",1,new String[]{"1"}));
        colocacoes.add(new Colocacao(1,"3",1,new String[]{"1"}));
        return colocacoes;
    }

    @Override
    public void setColocacoes(ArrayList<Colocacao> colocacoes) {
        super.setColocacoes(colocacoes);
    }

    // Retorna {valor total, valor unitario por aposta}
    @Override
    public double[] calcularTotal(ArrayList<String> jogo, boolean dividir, double valor, Colocacao colocacao, int regiao) {
        // The total starts as valor and changes only when dividir is false, where valor counts per
        // guess and is multiplied by jogo.size(). With an empty jogo the double divisions give NaN
        // or infinity instead of throwing.
        double total = valor;
        double valorunitario = 0;
        if(regiao == 1 ) {
            // Region 1 with one of these four codes divides by the multiplier, by 2 and by cols
            // minus one. With valor 10, two guesses, multiplier 2 and five cols, dividir gives
            // 10/2/2/2/4 = 0.3125; without dividir the total is 20 and the unit is 20/2/2/2/4 =
            // 0.625.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")) {
                if (dividir) {
                    valorunitario = (valor / jogo.size()) / getMultiplicador() / 2 / (colocacao.getCols().length - 1);
                } else {
                    total = valor * jogo.size();
                    valorunitario = total / jogo.size() / getMultiplicador() / 2 / (colocacao.getCols().length - 1);
                }

            } else {
                // Other region 1 codes split the amount across every column and the multiplier:
                // valor 12, three guesses, two cols, multiplier 2 and dividir give 12/3/2/2 = 1.
                if (dividir) {
                    valorunitario = (valor / jogo.size()) / colocacao.getCols().length / getMultiplicador();
                } else {
                    total = valor * jogo.size();
                    valorunitario = total / jogo.size() / colocacao.getCols().length / getMultiplicador();
                }


            }
        }else{
            // Outside region 1 the divisor is the expanded count from getQTDMilharesDesmenbrada
            // instead of jogo.size(), and the multiplier is not applied. With six expanded
            // palpites, two cols and valor 12, dividir gives 12/6/2 = 1; otherwise the total is
            // 6*12*2 = 144 and the unit stays 12.
            if (dividir) {
                valorunitario = ((valor / getQTDMilharesDesmenbrada(jogo)) / colocacao.getCols().length);
            } else {
                total = (getQTDMilharesDesmenbrada(jogo) * valor) * colocacao.getCols().length;
                valorunitario = valor;
            }
        }

        return new double[]{total,valorunitario};
    }


    @Override
    public String gerarPalpite() {
        // Each of the four digits is drawn separately from 0 to 9 and appended as text, so the
        // result is four characters long and keeps leading zeros, e.g. "0407".
        Random r = new Random();
        return  String.valueOf("" +
                r.nextInt(10)  +
                r.nextInt(10)  +
                r.nextInt(10)  +
                r.nextInt(10)
        );
    }

    @Override
    public boolean verificaCotada(String jogoenviado) {
        if(jogoenviado.equalsIgnoreCase("2021")){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean validarJogo(String jogo) {

        // Only the length is checked, not the characters. Four characters is also the minimum that
        // the Milhar cut in getPalpitesValendo needs to avoid throwing.
        if(jogo.length() >= 4){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public void setType(String type) {
        super.setType(type);
    }

    /**
     * For each extracao, every palpite from GeradorMM becomes a Milhar bet and every palpite from
     * GeradorCC becomes a Centena bet, each repeated once per column. The list therefore holds
     * extracoes × (milhares + centenas) × cols entries, and the modalidade argument is not read.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogo, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();


        // Takes the ticket total from calcularTotal (index 0) and spreads it over the expanded
        // count and the columns. The returned array is sized to the column count, so
        // valorunitario[col] below lines up with getCols()[col].
        double[] valorunitario = getValorCalulado(getQTDMilharesDesmenbrada(jogo),calcularTotal(jogo,dividir,valor,colocacao,vendedor.getRegiao())[0],dividir,colocacao,vendedor.getRegiao());

        for(int extra = 0 ; extra < extracoes.size() ;extra++){
            // The expansions are rebuilt for each extracao, so every extracao gets its own
            // ApostaSimples objects carrying the same palpites and amounts.
            ArrayList<String> milhares = getMilharesDesmenbrada(jogo);
            ArrayList<String> centenas = getCentenasDesmenbrada(jogo);

            for(int milhar = 0; milhar < milhares.size() ; milhar++){
                for(int col = 0; col < colocacao.getCols().length; col++){
                    ApostaSimples apostaSimples = new ApostaSimples();
                    apostaSimples.setColocacao(colocacao.getCols()[col]);
                    apostaSimples.setValor(valorunitario[col]);
                    apostaSimples.setPalpite(milhares.get(milhar));
                    // Each bet carries a new Milhar instance rather than this MMCC, so its
                    // modalidade is Milhar; the Centena loop below does the same with Centena.
                    apostaSimples.setModalidade(new Milhar(MILHAR,"Milhar",true,"####",true,null));
                    apostaSimples.setExtracao(extracoes.get(extra));
                    apostas.add(apostaSimples);
                }
            }

            for(int centenas_ = 0; centenas_ < centenas.size() ; centenas_++){
                for(int col = 0; col < colocacao.getCols().length; col++){
                    ApostaSimples apostaSimples = new ApostaSimples();
                    apostaSimples.setColocacao(colocacao.getCols()[col]);
                    apostaSimples.setValor(valorunitario[col]);
                    apostaSimples.setPalpite(centenas.get(centenas_));
                    apostaSimples.setModalidade(new Centena(CENTENA,"Centena",true,"###",true,null));
                    apostaSimples.setExtracao(extracoes.get(extra));
                    apostas.add(apostaSimples);
                }
            }

        }


        return apostas;
    }

    /**
     * Prices each guess on its own rather than per ticket. valor is divided by the multiplier,
     * then split evenly over that guess's milhares, and split again over its centenas, with the
     * same amount on every column.
     */
    public ArrayList<ApostaSimples> filtrarApostas2(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogo, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();


        int qtdMilhares = getQTDMilharesDesmenbrada(jogo);
        double valorUnitarioCalculado = calcularTotal(jogo,dividir,valor,colocacao,vendedor.getRegiao())[1];

        Log.e("ERSTS",String.valueOf(valorUnitarioCalculado));
        getValorCalulado(qtdMilhares,valorUnitarioCalculado,dividir,colocacao,vendedor.getRegiao());


        // With multiplier 2 and valor 10 this is 5. A guess that expands to four milhares and two
        // centenas then gets 1.25 per Milhar bet and 2.5 per Centena bet on each column.
        double valorDividido = valor/getMultiplicador();

        for(int extra = 0 ; extra < extracoes.size() ;extra++){

            for (int j = 0; j < jogo.size(); j++) {
                // Uses the single-string overload so the split below divides by this guess's own
                // expansion size, not by the whole ticket's.
                ArrayList<String> milhares = getMilharesDesmenbrada(jogo.get(j));
                double valorDividido2 = valorDividido/milhares.size();
                for(int milhar = 0; milhar < milhares.size() ; milhar++){
                    for(int col = 0; col < colocacao.getCols().length; col++){
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[col]);
                        apostaSimples.setValor(valorDividido2);
                        apostaSimples.setPalpite(milhares.get(milhar));
                        apostaSimples.setModalidade(new Milhar(MILHAR,"Milhar",true,"####",true,null));
                        apostaSimples.setExtracao(extracoes.get(extra));
                        apostas.add(apostaSimples);
                    }
                }

                ArrayList<String> centenas = getCentenaDesmenbrada(jogo.get(j));

                // valorDividido2 is recomputed from valorDividido, so the Centena share is a
                // second full split of the same amount rather than what is left after the Milhar
                // bets.
                valorDividido2 = valorDividido/centenas.size();

                for(int centena = 0; centena < centenas.size() ; centena++){
                    for(int col = 0; col < colocacao.getCols().length; col++){
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[col]);
                        apostaSimples.setValor(valorDividido2);
                        apostaSimples.setPalpite(centenas.get(centena));
                        apostaSimples.setModalidade(new Centena(CENTENA,"Centena",true,"###",true,null));
                        apostaSimples.setExtracao(extracoes.get(extra));
                        apostas.add(apostaSimples);
                    }
                }
            }
        }


        return apostas;

    }

    /**
     * Builds one amount per column from a total valor and the expanded count qtd. Both dividir
     * branches compute the same arrays, so the flag does not change the result here.
     */
    private double[] getValorCalulado(int qtd,double valor,boolean dividir,Colocacao colocacao,int regiao) {
        if(regiao == 1){
            // For these four region 1 codes, half of each palpite's share goes to the first column
            // and the other half is split over the rest. Valor 40, qtd 4 and five cols give 40/4/2
            // = 5 for the first slot and 5/4 = 1.25 for each of the other four, which sums back to
            // 10 per palpite.
            if(colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
            ){
                if (dividir) {
                    double valorunitario = ((valor / qtd) / 2d) / (colocacao.getCols().length - 1);
                    double valor1 = ((valor / qtd) / 2d);
                    double[] valores = null;
                    // The cases cover 5, 6 or 7 columns (4, 5 or 6 after the first) and spell out
                    // each slot so the array length matches getCols().length; any other column
                    // count leaves valores null.
                    switch (colocacao.getCols().length - 1) {
                        case 4:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                        case 5:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                        case 6:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                    }

                    return valores;
                } else {
                    double valorunitario = ((valor / qtd) / 2d) / (colocacao.getCols().length - 1);
                    double valor1 = ((valor / qtd) / 2d);
                    double[] valores = null;
                    switch (colocacao.getCols().length - 1) {
                        case 4:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                        case 5:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                        case 6:
                            valores = new double[]{valor1, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario, valorunitario};
                            break;
                    }
                    return valores;
                }

            }else{
                if (dividir) {
                    // Every column gets an equal share of valor/qtd: valor 30, qtd 5 and three
                    // cols give 2 per column.
                    double valorunitario = ((valor / qtd)) / colocacao.getCols().length;
                    double[] valores = new double[colocacao.getCols().length];
                    for (int i = 0; i < colocacao.getCols().length; i++) {
                        valores[i] = valorunitario;
                    }
                    return valores;
                } else {
                    double valorunitario = ((valor / qtd)) / colocacao.getCols().length;
                    double[] valores = new double[colocacao.getCols().length];
                    for (int i = 0; i < colocacao.getCols().length; i++) {
                        valores[i] = valorunitario;
                    }
                    return valores;
                }


            }
        }else{
            // Outside region 1 the placement code is not consulted, and the same equal split
            // applies to every colocacao.
            if (dividir) {
                double valorunitario = ((valor / qtd)) / colocacao.getCols().length;
                double[] valores = new double[colocacao.getCols().length];
                for (int i = 0; i < colocacao.getCols().length; i++) {
                    valores[i] = valorunitario;
                }
                return valores;
            } else {
                double valorunitario = ((valor / qtd)) / colocacao.getCols().length;
                double[] valores = new double[colocacao.getCols().length];
                for (int i = 0; i < colocacao.getCols().length; i++) {
                    valores[i] = valorunitario;
                }
                return valores;
            }


        }

    }


    /**
     * Appends the GeradorMM results of every guess in order; entries repeated across guesses are
     * kept because the lists are only concatenated.
     */
    public static ArrayList<String> getMilharesDesmenbrada(ArrayList<String> jogo) {
        ArrayList<String> milhares = new ArrayList<>();
        for (int i = 0; i < jogo.size(); i++) {
            milhares.addAll(new GeradorMM(jogo.get(i)).buscar());
        }
        return milhares;
    }

    /**
     * Same concatenation as getMilharesDesmenbrada, but with GeradorCC; it feeds the Centena loop
     * of filtrarApostas.
     */
    public static ArrayList<String> getCentenasDesmenbrada(ArrayList<String> jogo) {
        ArrayList<String> centenas = new ArrayList<>();
        for (int i = 0; i < jogo.size(); i++) {
            centenas.addAll(new GeradorCC(jogo.get(i)).buscar());
        }
        return centenas;
    }

    /**
     * Single-guess overload used by filtrarApostas2 so each guess is priced on its own expansion.
     */
    public static ArrayList<String> getMilharesDesmenbrada(String jogo) {
        ArrayList<String> milhares = new ArrayList<>();
            milhares.addAll(new GeradorMM(jogo).buscar());

        return milhares;
    }

    /**
     * Single-guess counterpart of getCentenasDesmenbrada, used by filtrarApostas2 for the Centena
     * split.
     */
    public static ArrayList<String> getCentenaDesmenbrada(String jogo) {
        ArrayList<String> centenas = new ArrayList<>();
        centenas.addAll(new GeradorCC(jogo).buscar());

        return centenas;
    }

    /**
     * Runs GeradorMM and then GeradorCC over every guess, as getMilharesDesmenbrada and
     * getCentenasDesmenbrada do, and returns only the combined size. This count is the qtd divisor
     * that calcularTotal and filtrarApostas use outside and inside region 1 pricing.
     */
    public static int getQTDMilharesDesmenbrada(ArrayList<String> jogo) {
        ArrayList<String> milhares = new ArrayList<>();
        for (int i = 0; i < jogo.size(); i++) {
            milhares.addAll(new GeradorMM(jogo.get(i)).buscar());
        }
        for (int i = 0; i < jogo.size(); i++) {
            milhares.addAll(new GeradorCC(jogo.get(i)).buscar());
        }
        return milhares.size();
    }



    @Override
    public String imprimir(ArrayList<String> jogos) {
        return null;
    }


    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogo, boolean dividir) {
        return 0;
    }

}
