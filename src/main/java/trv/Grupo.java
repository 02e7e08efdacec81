/*
 * Defines the Grupo betting modality, whose guesses are two-digit numbers from 01 to 25. It
 * validates and generates guesses, lays a list of guesses out for printing, and turns a stake into
 * per-bet values with calcularTotal. filtrarApostas expands a purchase into one ApostaSimples per
 * extraction, guess and column of the chosen colocação. It reuses calcularTotal for most cases and
 * builds its own share table, giving the first column half of each guess's stake, for six listed
 * colocação codes when the seller is in region 1. The seller's region decides which pricing rule
 * applies.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class Grupo extends Modalidade{
    @Override
    public ArrayList<Modalidade> getValendo() {
        // Builds fresh instances on each call: a Grupo and a Dezena, both active, with mask "##",
        // auto-save on and no colocações, their ids taken from inherited constants.
        ArrayList<Modalidade> valendo = new ArrayList<>();
        valendo.add(new Grupo(GRUPO,"Grupo",true,"##",true,null));
        valendo.add(new Dezena(DEZENA,"Dezena",true,"##",true,null));
        return valendo;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade,ArrayList<String> palpites) {
        ArrayList<String> valendo = new ArrayList<>();
        // Only the Dezena modality is reduced; any other modality, Grupo included, gets every
        // guess copied unchanged into the new list.
        if(modalidade.getNome().equalsIgnoreCase("Dezena")){
            //transformar em dezenas
            for(int i = 0;i < palpites.size();i++){
                // Keeps the last two characters of each guess, so "1207" gives "07" and "0530"
                // gives "30". A guess shorter than two characters makes substring throw, and an
                // ending that is not numeric makes parseInt throw.
                String a = palpites.get(i).substring(palpites.get(i).length() - 2);
                // Only endings that read as 1 to 25 survive: "07" is added as "07", while "30" and
                // "00" are dropped, so the result can be shorter than the input.
                if(Integer.parseInt(a) <= 25 && Integer.parseInt(a) > 0){
                    valendo.add(a);
                }
            }
        }else{
            valendo.addAll(palpites);
        }
        return valendo;
    }

    /**
     * Passes the given fields up, then fixes the type tag to "Grupo", the multiplier to 1 and
     * centered printing off; the other two constructors apply the same three settings.
     */
    public Grupo(int id,String nome,boolean status,String mascara,boolean auto_salvamento,ArrayList<Colocacao> colocacoes) {
        super(id,nome,status,mascara,auto_salvamento,colocacoes,false);
        setType("Grupo");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Same fixed settings as the full constructor, with status, mask and auto-save left to the
     * superclass constructor.
     */
    public Grupo(int id,String nome,ArrayList<Colocacao> colocacoes) {
        super(id,nome,colocacoes,false);
        setType("Grupo");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * The setters after super() are what make a bare instance a Grupo with multiplier 1.
     */
    public Grupo() {
        super();
        setType("Grupo");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> apostas, boolean divide) {
        // Returns 0 for any list of bets and either value of divide.
        return 0;
    }

    @Override
    public String gerarPalpite() {
        Random random = new Random();
        String result;
        // Values below 10 get a leading zero so the guess has the two-digit form validarJogo
        // accepts: 7 becomes "07", while 18 stays "18".
        int numero = numeroAleatorio(1,25);
        if(numero < 10){
            result = "0"+String.valueOf(numero);
        }else{
            result = String.valueOf(numero);
        }
        if(numero == 0)result = "04";
        return result;
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // Only the string "021", in any letter case, counts as quoted; every other guess gives
        // false.
        if(jogo.equalsIgnoreCase("021"))
            return true;
        else return false;
    }

    @Override
    public boolean validarJogo(String jogo) {
        // Accepts exactly two digits that read as 1 to 25. "00" and "26" fail the range
        // check, "7" fails the length check and non-numeric text is refused.
        if(jogo.length() == 2 && jogo.matches("\\d+")){
            int n = Integer.parseInt(jogo);
            if(n > 25 || n == 0){
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }

    @Override
    public String imprimir(ArrayList<String> apostas) {
        // Each guess is followed by two spaces and the text is wrapped every 28 characters; with
        // two-digit guesses that is 4 characters each, so 7 guesses fit on a line.
        return getPrintJogo(formatar(apostas,2),28);
    }

    /**
     * Copies jogo while inserting a newline before the character at each multiple of j: with j 28
     * the breaks fall before indexes 28, 56, 84 and so on. A string no longer than j comes back
     * unchanged, and an empty string gives an empty result.
     */
    private String getPrintJogo(String jogo, int j) {
        StringBuilder exibit = new StringBuilder();
        int lim = j;
        for (int i = 0; i < jogo.length(); i++) {
            if (i == lim) {
                exibit.append('\n');
                lim = j + lim;
                exibit.append(jogo.charAt(i));
            } else {
                exibit.append(jogo.charAt(i));
            }
        }
        return exibit.toString();
    }

    /**
     * Joins the guesses in list order and appends j spaces after each one, the last included, so
     * ["05","12"] with j 2 gives "05  12  ". An empty list gives an empty string.
     */
    private String formatar(ArrayList<String> jogo,int j) {
        StringBuilder s = new StringBuilder();
        for(int i = 0;i < jogo.size();i++){
            s.append(jogo.get(i));
            for(int x = 0;x < j;x++){
                s.append(" ");
            }
        }
        return s.toString();
    }

    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividirAutomatico, double valor, Colocacao colocacaoSelecionada, int regiao) {
        double total = 0;
        double media = 0;
        if(regiao == 1){
            // Colocações outside the six listed codes split the stake evenly over every column.
            // Dividing automatically, valor is the whole amount: 10 over 2 guesses and 5 columns
            // with multiplier 1 gives 1 per bet and {10, 1}. Otherwise valor is per guess: 10
            // gives {20, 2}.
            if(!colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a7") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a7")){
                //verifica se e auto para dividir
                if(dividirAutomatico){
                    media = valor / jogos.size() / colocacaoSelecionada.getCols().length / getMultiplicador();
                }else{
                    // valor becomes the gross amount for index 0; dividing it straight back by the
                    // guess count leaves the per-guess value for media.
                    valor = valor * jogos.size();
                    media = (valor / jogos.size()) / colocacaoSelecionada.getCols().length / getMultiplicador();
                }
            }else{
                // For the six listed codes the result is the share of one non-first column: half
                // of each guess's stake spread over the remaining columns. 10 over 2 guesses with
                // 6 columns gives 10 / 2 / 2 / 5 = 0.5; the first column's half is not returned.
                if(dividirAutomatico){
                    media =  ((valor / jogos.size() / getMultiplicador()) / 2) / (colocacaoSelecionada.getCols().length - 1);
                }else{
                    valor = valor * jogos.size();
                    media = (((valor / jogos.size()) / getMultiplicador()) / 2) / (colocacaoSelecionada.getCols().length - 1);
                }

            }
            total = media;
        }else{
            // Other regions: without automatic division valor is the price of one bet, so it is
            // returned as the single-bet value while index 0 grows to guesses × columns ×
            // multiplier. 2 on 3 guesses with 5 columns gives {30, 2}.
            if(dividirAutomatico == false){
                total = valor;
                valor = jogos.size() * valor;
                valor = valor * colocacaoSelecionada.getCols().length;
                valor *= getMultiplicador();
            }else{
                // With automatic division the whole amount is split over guesses and columns and
                // then by the multiplier: 30 over 3 guesses and 5 columns gives 2, and index 0
                // keeps the 30 passed in.
                media = valor / jogos.size() / colocacaoSelecionada.getCols().length;
                total = media / getMultiplicador();
            }
        }
        double[] tv = new double[2];
        tv[0] = valor;
        tv[1] = total;
        return tv;
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoespreenchidas, Modalidade modalidadeSelecionada, ArrayList<String> jogos, double valor, boolean dividirAutomatico, Colocacao colocacaoSelecionada, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostaSimples = new ArrayList<>();
        if(vendedor.getRegiao() == 1) {
            if (!colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a7") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a7")) {
                // Every bet in this branch gets the same value, the even single-bet value
                // calcularTotal gives for region 1.
                double total = calcularTotal(jogos, dividirAutomatico, valor, colocacaoSelecionada, vendedor.getRegiao())[1];
                for (int h = 0; h < extracoespreenchidas.size(); h++) {
                    for (int i = 0; i < jogos.size(); i++) {
                        for (int y = 0; y < colocacaoSelecionada.getCols().length; y++) {
                            ApostaSimples apostaSimples1 = new ApostaSimples();
                            apostaSimples1.setColocacao(colocacaoSelecionada.getCols()[y]);
                            apostaSimples1.setValor(total);
                            apostaSimples1.setPalpite(jogos.get(i));
                            apostaSimples1.setModalidade(modalidadeSelecionada);
                            apostaSimples1.setExtracao(extracoespreenchidas.get(h));
                            apostaSimples.add(apostaSimples1);
                        }
                    }
                }
            } else {
                // The first column gets half of each guess's stake, and the other columns share
                // the other half evenly. Value 10 on 2 guesses with 6 columns gives total 2.5 and
                // demais 0.5, so valores is {2.5, 0.5, 0.5, 0.5, 0.5, 0.5}, which adds up to 5 per
                // guess. Only colocações with 5 to 8 columns get a share table.
                if (dividirAutomatico) {
                    double total = (valor / jogos.size() / getMultiplicador()) / 2;
                    int size = colocacaoSelecionada.getCols().length - 1;
                    double demais = 0;
                    double[] valores;
                    // The branches differ only in array length and divisor; size counts the
                    // columns after the first, so valores has one entry per column and valores[y]
                    // lines up with column y.
                    if (size == 4) {
                        valores = new double[5];
                        demais = total / 4;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                    } else if (size == 5) {
                        valores = new double[6];
                        demais = total / 5;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                    } else if (size == 6) {
                        valores = new double[7];
                        demais = total / 6;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                        valores[6] = demais;
                    } else if (size == 7) {
                        valores = new double[8];
                        demais = total / 7;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                        valores[6] = demais;
                        valores[7] = demais;
                    } else {
                        valores = null;
                    }
                    // valores is indexed by column position y, so each guess in each extraction
                    // repeats the same share pattern.
                    for (int h = 0; h < extracoespreenchidas.size(); h++) {
                        for (int i = 0; i < jogos.size(); i++) {
                            for (int y = 0; y < colocacaoSelecionada.getCols().length; y++) {
                                ApostaSimples apostaSimples1 = new ApostaSimples();
                                apostaSimples1.setColocacao(colocacaoSelecionada.getCols()[y]);
                                apostaSimples1.setValor(valores[y]);
                                apostaSimples1.setPalpite(jogos.get(i));
                                apostaSimples1.setModalidade(modalidadeSelecionada);
                                apostaSimples1.setExtracao(extracoespreenchidas.get(h));
                                apostaSimples.add(apostaSimples1);
                            }
                        }
                    }
                } else {
                    // Here valor is the stake per guess: multiplying by the guess count and
                    // dividing back leaves it unchanged, so 4 per guess with 5 columns gives total
                    // 2, demais 0.5 and valores {2, 0.5, 0.5, 0.5, 0.5}.
                    valor = valor * jogos.size();
                    double total = ((valor / jogos.size()) / getMultiplicador()) / 2;
                    int size = colocacaoSelecionada.getCols().length - 1;
                    double demais = 0;
                    double[] valores;
                    if (size == 4) {
                        valores = new double[5];
                        demais = total / 4;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                    } else if (size == 5) {
                        valores = new double[6];
                        demais = total / 5;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                    } else if (size == 6) {
                        valores = new double[7];
                        demais = total / 6;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                        valores[6] = demais;
                    } else if (size == 7) {
                        valores = new double[8];
                        demais = total / 7;
                        valores[0] = total;
                        valores[1] = demais;
                        valores[2] = demais;
                        valores[3] = demais;
                        valores[4] = demais;
                        valores[5] = demais;
                        valores[6] = demais;
                        valores[7] = demais;
                    } else {
                        valores = null;
                    }
                    // Same nesting and per-column values as the automatic branch above.
                    for (int h = 0; h < extracoespreenchidas.size(); h++) {
                        for (int i = 0; i < jogos.size(); i++) {
                            for (int y = 0; y < colocacaoSelecionada.getCols().length; y++) {
                                ApostaSimples apostaSimples1 = new ApostaSimples();
                                apostaSimples1.setColocacao(colocacaoSelecionada.getCols()[y]);
                                apostaSimples1.setValor(valores[y]);
                                apostaSimples1.setPalpite(jogos.get(i));
                                apostaSimples1.setModalidade(modalidadeSelecionada);
                                apostaSimples1.setExtracao(extracoespreenchidas.get(h));
                                apostaSimples.add(apostaSimples1);
                            }
                        }
                    }
                }
            }
        }else{
            // Outside region 1 every colocação, the six listed codes included, takes the even
            // single-bet value from calcularTotal for the seller's region.
            double total = calcularTotal(jogos,dividirAutomatico,valor,colocacaoSelecionada,vendedor.getRegiao())[1];
            for (int h = 0;h < extracoespreenchidas.size();h++){
                for(int i = 0; i < jogos.size(); i++){
                    for(int y = 0; y < colocacaoSelecionada.getCols().length; y++){
                        ApostaSimples apostaSimples1 = new ApostaSimples();
                        apostaSimples1.setColocacao(colocacaoSelecionada.getCols()[y]);
                        apostaSimples1.setValor(total);
                        apostaSimples1.setPalpite(jogos.get(i));
                        apostaSimples1.setModalidade(modalidadeSelecionada);
                        apostaSimples1.setExtracao(extracoespreenchidas.get(h));
                        apostaSimples.add(apostaSimples1);
                    }
                }
            }
        }
        // An empty extraction list, guess list or column array yields an empty result.
        return apostaSimples;
    }
}
