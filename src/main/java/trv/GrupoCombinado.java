/*
 * Defines the combined-group modality, whose guesses are dash-separated numbers from 1 to 25 such
 * as "05-12". It validates guesses, passes them through unchanged to the four modalities it counts
 * for, lays them out for printing and prices them. calcularTotal turns a stake into a gross amount
 * and a single-bet value, and filtrarApostas expands a purchase into one ApostaSimples per
 * extraction, guess and column. For six listed colocação codes in region 1 it switches to a table
 * giving the first column half of each guess's stake. It generates no guesses.
 */
package trv;

import java.util.ArrayList;

public class GrupoCombinado extends Modalidade{
    @Override
    public ArrayList<Modalidade> getValendo() {
        // Each call builds four new modalities, all active, with the five-pair mask
        // "##-##-##-##-##", auto-save off and no colocações.
        ArrayList<Modalidade> valendo = new ArrayList<>();
        valendo.add(new DuqueDeDezena(DUQUE_DEZENA,"Duque de Dezena",true,"##-##-##-##-##",false,null));
        valendo.add(new DuplaDeGrupo(DUPLA_GRUPO,"Dupla de Grupo",true,"##-##-##-##-##",false,null));
        valendo.add(new PV(PASSE_VAI,"Passe Vai (PS)",true,"##-##-##-##-##",false,null));
        valendo.add(new PVV(PASSE_VAI_VEM,"Passe Vai Vem (PC)",true,"##-##-##-##-##",false,null));
        return valendo;
    }

    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade m,ArrayList<String> palpitesUm) {
        // Copies every guess into a new list whatever modality is passed, so changes to the result
        // do not touch palpitesUm.
        ArrayList<String> valendo = new ArrayList<>();
        valendo.addAll(palpitesUm);
        return valendo;
    }

    /**
     * Passes the fields up, then fixes the type tag to "GrupoCombinado", the multiplier to 1 and
     * centered printing off; the other constructors apply the same settings.
     */
    public GrupoCombinado(int id,String nome,boolean status,String mascara,boolean auto_salvamento,ArrayList<Colocacao> colocacoes) {
        super(id,nome,status,mascara,auto_salvamento,colocacoes,false);
        setType("GrupoCombinado");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    /**
     * Same fixed settings, with status, mask and auto-save left to the superclass constructor.
     */
    public GrupoCombinado(int id,String nome,ArrayList<Colocacao> colocacoes) {
        super(id,nome,colocacoes,false);
        setType("GrupoCombinado");
        setMultiplicador(1);
        setImprimir_centro(false);
    }

    public GrupoCombinado() {
        super();
        setType("GrupoCombinado");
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
       // Returns null, so no guess is generated for this modality.
       return null;
    }

    @Override
    public boolean verificaCotada(String jogo) {
        // Only "021", in any letter case, counts as quoted.
        if(jogo.equalsIgnoreCase("021"))
            return true;
        else return false;
    }

    @Override
    public boolean validarJogo(String jogo) {
        // Counts digits with the dashes removed: fewer than four, as in "05", or an odd count, as
        // in "05-1", is refused before splitting.
        int quantidade = jogo.replace("-","").length();
        if(quantidade < 4)return false;
        else if(quantidade % 2 != 0)return false;
        // Each dash-separated piece must be all digits and read as 1 to 25: "05-12" passes,
        // "05-26" and "00-12" fail, and "05--12" fails because the empty middle piece does not
        // match \d+.
        String[] n = jogo.split("-");
        if(n != null){
            for(int i = 0;i < n.length;i++){
                if(!n[i].matches("\\d+"))return false;
                int p = Integer.parseInt(n[i]);
                if(p > 25 || p == 0){
                    return false;
                }
            }
        }else{
            return false;
        }
        return true;
    }

    @Override
    public String imprimir(ArrayList<String> apostas) {
        // Two spaces follow each guess and lines wrap every 28 characters; a two-pair guess such
        // as "05-12" takes 7 characters with its spacing.
        return getPrintJogo(formatar(apostas,2),28);
    }

    /**
     * Inserts a newline before the character at each multiple of j, counted over the whole string,
     * so a break can fall in the middle of a guess.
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
     * Appends j spaces after every guess, the last included; an empty list gives an empty string.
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
            // Outside the six listed codes the stake is split evenly: 12 over 2 guesses and 4
            // columns, dividing automatically, gives 1.5 per bet; without division 12 is per
            // guess, giving {24, 3}.
            if(!colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a5") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a6") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-1a7") && !colocacaoSelecionada.getColocacao().equalsIgnoreCase("1-2a7")){
                //verifica se e auto para dividir
                if(dividirAutomatico){
                    media = valor / jogos.size() / colocacaoSelecionada.getCols().length / getMultiplicador();
                }else{
                    valor = valor * jogos.size();
                    media = (valor / jogos.size()) / colocacaoSelecionada.getCols().length / getMultiplicador();
                }
            }else{
                // For the six listed codes this is the share of one non-first column: 12 over 2
                // guesses with 5 columns gives 12 / 2 / 2 / 4 = 0.75.
                if(dividirAutomatico){
                    media =  ((valor / jogos.size() / getMultiplicador()) / 2) / (colocacaoSelecionada.getCols().length - 1);
                }else{
                    valor = valor * jogos.size();
                    media = (((valor / jogos.size()) / getMultiplicador()) / 2) / (colocacaoSelecionada.getCols().length - 1);
                }

            }
            total = media;
        }else{
            // Outside region 1, without division valor is already one bet's price and index 0
            // becomes guesses × columns × multiplier: 1 on 4 guesses with 5 columns gives {20, 1}.
            if(dividirAutomatico == false){
                total = valor;
                valor = jogos.size() * valor;
                valor = valor * colocacaoSelecionada.getCols().length;
                valor *= getMultiplicador();
            }else{
                // Automatic division spreads the whole amount over guesses and columns, then the
                // multiplier: 20 over 4 guesses and 5 columns gives 1.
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
                // All bets here take the single even value calcularTotal computes for region 1.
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
                // With automatic division valor is the whole amount: 12 over 2 guesses with 5
                // columns gives a first-column share of 3 and 0.75 for each of the other four, 6
                // per guess in all.
                if (dividirAutomatico) {
                    double total = (valor / jogos.size() / getMultiplicador()) / 2;
                    int size = colocacaoSelecionada.getCols().length - 1;
                    double demais = 0;
                    double[] valores;
                    // size is the number of columns after the first; each branch fills one share
                    // per column so that valores[y] matches column y.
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
                    // The same share table is reused for every guess and extraction.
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
                    // valor is per guess here, so scaling up and dividing back leaves it as is: 6
                    // per guess with 7 columns gives 3 for the first column and 0.5 for each of
                    // the other six.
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
                    // Same loop order and per-column shares as the automatic branch.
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
            // Other regions use the even single-bet value for every colocação, the six listed
            // codes included.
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
        // Empty inputs give an empty list.
        return apostaSimples;
    }
}
