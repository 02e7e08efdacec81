/*
 * Expands each guess into three bets, one for the whole guess, one for its last three characters
 * and one for its last two, which is why every constructor sets the multiplier to 3. getValendo
 * lists the modalities this type offers, and getPalpitesValendo trims guesses to the length a
 * chosen modality needs. calcularTotal works out the total charged and the value per sub-bet.
 * filtrarApostas uses that value, or its own half-and-half split for six placement codes in region
 * 1, to build one ApostaSimples per extraction, guess, placement column and sub-bet, while
 * gerarPalpite, validarJogo and imprimir create, check and lay out guesses.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class MCD extends Modalidade{
    
    /**
     * Builds a fresh list of nine modalities on each call, in fixed order: the three plain ones,
     * the three combined ones, then the three invertida ones. Only those last three pass false as
     * the fifth constructor argument, the one this class's own constructor calls auto_salvamento.
     */
    @Override
    public ArrayList<Modalidade> getValendo(){
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        
        Milhar milhar = new Milhar(MILHAR,"Milhar",true,"####", true,null);
        Centena centena = new Centena(CENTENA,"Centena",true,"###",true,null);
        Dezena dezena = new Dezena(DEZENA,"Dezena",true,"##", true,null);
        
        MC mc = new MC(MILHAR_CENTENA, "Milhar e Centena",true,"####",true,null);
        MD md = new MD(MILHAR_DEZENA,"Milhar Dezena",true,"####",true,null);
        MCD mcd = new MCD(MLHAR_CENTENA_DEZENA, "Milhar Cen Dez",true,"####",true,null);
        
        //invertidas
        MM milharInvertida = new MM(MILHAR_INVERTIDA, "Milhar Invertida",true,"####",false,null);
        CC centenaInvertida = new CC(CENTENA_INVERTIDA,"Centena Invertida",true,"####",false, null);
        MMCC milharCentenaInvertida = new MMCC(MC_INVERTIDA, "MC Invertida",true,"####",false,null);
        
        modalidades.add(milhar);
        modalidades.add(centena);
        modalidades.add(dezena);
        modalidades.add(mc);
        modalidades.add(md);
        modalidades.add(mcd);
        modalidades.add(milharInvertida);
        modalidades.add(centenaInvertida);
        modalidades.add(milharCentenaInvertida);
        
        return modalidades;
    }
    
    /**
     * Chooses by modality name, ignoring case: for "Centena" each guess is cut to its last three
     * characters, for "Dezena" to its last two, and any other name copies the guesses unchanged,
     * so "4821" gives "821", "21" or "4821". A guess shorter than the cut makes the start index
     * negative and substring throws StringIndexOutOfBoundsException. The result is always a new
     * list, so callers may change it without affecting jogos.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> jogos){
        ArrayList<String> valendo = new ArrayList<String>();
        
        if(modalidade.getNome().equalsIgnoreCase("Centena")){
            for(int largura = 0; largura < jogos.size(); largura++){
                var comecar = jogos.get(largura).length()-3;
                valendo.add(jogos.get(largura).substring(comecar));
            }
        }else{
            if(modalidade.getNome().equalsIgnoreCase("Dezena")){
                for(int largura = 0; largura < jogos.size(); largura++){
                    int comecar = jogos.get(largura).length()-2;
                    valendo.add(jogos.get(largura).substring(comecar));
                }
            }else{
                valendo.addAll(jogos);
            }
        }
        return valendo;
    }

    /**
     * Each of the three constructors, after the superclass setup, sets the type to "MCD", the
     * multiplier to 3 and imprimir_centro to false. The 3 matches the three sub-bets
     * filtrarApostas creates per guess and column, and both calcularTotal and filtrarApostas
     * divide by it.
     */
    public MCD(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes, false);
        this.setType("MCD");
        this.setMultiplicador(3);
        this.setImprimir_centro(false);
    }
    
    public MCD(int id, String nome, ArrayList<Colocacao> colocacoes){
        super(id, nome,colocacoes,false);
        this.setType("MCD");
        this.setMultiplicador(3);
        this.setImprimir_centro(false);
    }
    
    /**
     * No-argument form: the superclass fields keep whatever its own no-argument constructor gives
     * them, and only the same three settings are applied here.
     */
    public MCD(){
        this.setType("MCD");
        this.setMultiplicador(3);
        this.setImprimir_centro(false);
    }

    /**
     * Returns a two-element array: index 0 is the total charged and index 1 the value placed on
     * each single sub-bet, and filtrarApostas here reads only index 1. dividirValor true means
     * valor is the whole stake to spread out; when false it is multiplied out as in each branch
     * below. All division is in double, so an empty jogos, or a single column in the half split,
     * gives Infinity or NaN instead of throwing.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividirValor, double valor, Colocacao colocacao, int regiao) {
        double total = 0 ;
        double totalPorColocacao = 0;
        
        if(regiao == 1){
            // In region 1 only these six codes use the half-and-half split, as in filtrarApostas.
            // Any other code divides evenly across cols.
            if(colocacao.getColocacao().equalsIgnoreCase("1-1a5") 
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")
            ){
                //PARA CALCULO DO TOTAL
                if(dividirValor){
                    total = valor;
                }else{
                    // Not divided, so valor counts once per guess: valor 5 with 3 guesses gives
                    // 15.
                    total = valor * jogos.size();
                }
                
                //PARA CALCULO POR COLOCACAO
                if(dividirValor){
                    // Half of the per-guess share of one sub-bet, spread over the columns after
                    // the first: valor 30, 2 guesses and 5 cols give 30/2/3/2/4 = 0.625, the same
                    // as posicaoSeguinte in filtrarApostas. The first column's larger share is not
                    // returned here.
                    totalPorColocacao = valor/jogos.size()/getMultiplicador()/2/(colocacao.getCols().length - 1);
                }else{
                    // valor*n/n reduces to valor, so each guess carries the full valor: valor 12
                    // with 5 cols gives 12/3/2/4 = 0.5.
                    totalPorColocacao = (valor * jogos.size())/jogos.size()/getMultiplicador()/2/(colocacao.getCols().length - 1);
                }
            }else{
                //PARA CALCULO DO TOTAL
                if(dividirValor){
                    total = valor;
                }else{
                    total = valor * jogos.size();
                }
                
                //PARA CALCULO POR COLOCACAO
                if(dividirValor){
                    // Even split: valor 30, 2 guesses and 5 cols give 30/2/5/3 = 1.0 per sub-bet,
                    // and the 2*5*3 = 30 sub-bets add back up to 30.
                    totalPorColocacao = (valor/jogos.size()/(colocacao.getCols().length))/this.getMultiplicador();
                }else{
                        // Reduces to valor/cols/3, so valor 15 with 5 cols gives 1.0 per sub-bet
                        // and each guess carries the full valor.
                        totalPorColocacao = ((valor* jogos.size())/jogos.size()/(colocacao.getCols().length))/this.getMultiplicador();
                }
            }
            
        }else{
            //PARA CALCULO DO TOTAL
            if(dividirValor){
                total = valor;
            }else{
                // Outside region 1 an undivided valor is the stake of each single sub-bet, so the
                // total multiplies it out: valor 2, 2 guesses and 5 cols give 2*2*5*3 = 60, while
                // the per-col value below stays 2.
                total = (valor * jogos.size())*(colocacao.getCols().length)*this.getMultiplicador();
            }

            //PARA CALCULO POR COLOCACAO
            if(dividirValor){
                // Same even split as in region 1: valor 60 with 2 guesses and 5 cols gives
                // 60/2/5/3 = 2.0, which matches the undivided case above.
                totalPorColocacao = (valor/jogos.size()/(colocacao.getCols().length))/this.getMultiplicador();
            }else{
                totalPorColocacao = valor;
            }
        }
        return new double[]{total, totalPorColocacao};
    }

    /**
     * Appends four separate digits from 0 to 9 to an empty string, so leading zeros are kept and
     * the result always has four characters, such as "0427". A new Random is created on every
     * call.
     */
    @Override
    public String gerarPalpite() {
        Random r = new Random();
        return String.valueOf(
                "" + r.nextInt(10) + r.nextInt(10) + r.nextInt(10) + r.nextInt(10)
        );
    }

    /**
     * Only the exact text "021" returns true; every other input, including "0021", returns false.
     */
    @Override
    public boolean verificaCotada(String jogo) {
        if(jogo.equalsIgnoreCase("021")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Checks length only: any four or more characters pass whatever they contain, so "12345" and
     * "abcd" are accepted and "123" fails. That length covers the three- and two-character end
     * cuts made in filtrarApostas.
     */
    @Override
    public boolean validarJogo(String jogo) {
        if(jogo.length() >= 4){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Joins the guesses with two spaces after each, then breaks the text every 30 characters. A
     * four-digit guess takes 6 characters, so exactly five fit on a line and each break falls just
     * before the sixth guess.
     */
    @Override
    public String imprimir(ArrayList<String> jogos) {
        return this.getPrintJogo(this.formatar(jogos,2), 30);
    }

    /**
     * Appends espacos spaces after every guess, the last one included, so the result ends in
     * spaces; an empty list gives an empty string.
     */
    private String formatar(ArrayList<String> jogos, int espacos){
        StringBuilder builder = new StringBuilder();
        
        for (int i = 0; i < jogos.size(); i++) {
            builder.append(jogos.get(i));
            
            for (int j = 0; j < espacos; j++) {
                builder.append(" ");
            }
        }
        
        return builder.toString();
    }
    
    /**
     * Puts a newline before the characters at positions maxima, 2*maxima and so on, without regard
     * to where a guess ends: with maxima 30, a 70-character text becomes lines of 30, 30 and 10.
     * Text no longer than maxima comes back unchanged.
     */
    private String getPrintJogo(String jogo, int maxima){
        StringBuilder builder = new StringBuilder();       

        int inicio = maxima;
        for(int local = 0; local < jogo.length(); local++){
            if(local == inicio){
                builder.append('\n');
                builder.append(jogo.charAt(local));
                inicio += maxima;
            }else{
                builder.append(jogo.charAt(local));
            }
        }
                
        return builder.toString();
    }

    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> apostas, boolean dividir) {
        return 0;
    }

    /**
     * Nests extraction, then guess, then placement column, and inside each column adds the whole
     * guess, then its last three characters, then its last two, which fixes the order of the list.
     * So 2 extractions, 3 guesses and 5 columns give 2*3*5*3 = 90 bets. Each bet gets its own new
     * Milhar, Centena or Dezena object, and every guess needs at least three characters for the
     * cuts.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogos, double valor, boolean dividir, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<ApostaSimples>();
        
        // Region 1 with the six listed codes builds its own per-column values below; every other
        // case takes index 1 from calcularTotal and places it on every bet.
        if(vendedor.getRegiao() == 1){
            //VERIFICA SE É DIVIDIDA NAS POSICOES || DIVIDIDA NOS GRUPOS
            if(colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")
            ){
                if(dividir){
                    double primeiraPosicao;
                    double posicaoSeguinte;

                    //CONFIGURA O META DA PRIMEIRA POSICAO E DAS SEGUINTES
                    primeiraPosicao = valor / jogos.size() / getMultiplicador() / 2;
                    // The first column gets half of each sub-bet's share and the other columns
                    // split the remaining half: valor 30, 2 guesses and 5 cols give 30/2/3/2 = 2.5
                    // first and 2.5/4 = 0.625 for each of the next four. So each guess adds up to
                    // 3*(2.5+4*0.625) = 15, and both guesses add up to 30.
                    posicaoSeguinte = primeiraPosicao /(colocacao.getCols().length - 1);

                    //ORGANIZA OS COLS SE 1-1A5 OU 1-2A5 OU 1-1A6 OU 1-2A6
                    int len = colocacao.getCols().length -1;

                    // len counts the columns after the first, and each chain builds one first
                    // value followed by len following values, giving one entry per column. A len
                    // outside 4 to 7 leaves posicoes null, and reading posicoes[cols] below then
                    // throws NullPointerException.
                    double[] posicoes = null;
                    if(len == 4){
                        posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte};
                    }else{
                        if(len == 5){
                            posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                            posicaoSeguinte};
                        }else{
                            if(len == 6){
                                posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                                                        posicaoSeguinte,posicaoSeguinte};
                            }else{
                                if(len == 7){
                                    posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                                    posicaoSeguinte,posicaoSeguinte,posicaoSeguinte};
                                }
                            }
                        }
                    }

                    for(int cont = 0; cont < extracoes.size();cont++){
                        for(int palpites = 0; palpites < jogos.size(); palpites++){
                            
                            // The guess is cut again for every column: the centena cut keeps the
                            // last three characters ("4821" gives "821") and the dezena cut keeps
                            // the last two ("21"). All three sub-bets of a column share
                            // posicoes[cols], so the first column's larger value lands on each of
                            // them.
                            for (int cols = 0; cols < colocacao.getCols().length; cols++){
                                //PARA MILHAR
                                ApostaSimples milharidiv = new ApostaSimples();

                                    milharidiv.setColocacao(colocacao.getCols()[cols]);
                                    milharidiv.setValor(posicoes[cols]);
                                    milharidiv.setPalpite(jogos.get(palpites));
                                    milharidiv.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                                    milharidiv.setExtracao(extracoes.get(cont));

                                //PARA CENTENA
                                String numCentena = jogos.get(palpites).substring(jogos.get(palpites).length() - 3);
                                
                                ApostaSimples centenaDiv = new ApostaSimples();

                                    centenaDiv.setColocacao(colocacao.getCols()[cols]);
                                    centenaDiv.setValor(posicoes[cols]);
                                    centenaDiv.setPalpite(numCentena);
                                    centenaDiv.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                                    centenaDiv.setExtracao(extracoes.get(cont));
                                    
                                //PARA DEZENA
                                String palpite = jogos.get(palpites);
                                String numDezena = palpite.substring(palpite.length() - 2);
                                    
                                ApostaSimples dezenaDiv = new ApostaSimples();

                                    dezenaDiv.setColocacao(colocacao.getCols()[cols]);
                                    dezenaDiv.setValor(posicoes[cols]);
                                    dezenaDiv.setPalpite(numDezena);
                                    dezenaDiv.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                                    dezenaDiv.setExtracao(extracoes.get(cont));

                                // Each sub-bet is filled before it is added, and they are added in
                                // the fixed order milhar, centena, dezena.
                                apostas.add(milharidiv);
                                apostas.add(centenaDiv);
                                apostas.add(dezenaDiv);
                            }

                        }
                    }
                }else{
                    // Not divided: valor is each guess's stake, so valor*n/n below reduces to
                    // valor/6 for the first column. Valor 12 with 5 cols gives 2 first and 0.5 for
                    // each of the others, and 3*(2+4*0.5) = 12 per guess.
                    double primeiraPosicao;
                    double posicaoSeguinte;

                    //CONFIGURA OS METADES DA DEZENA SE JA ESTIVER SOMADA
                    primeiraPosicao = valor * jogos.size()/jogos.size()/getMultiplicador()/2;

                    //CONFIGURA O VALOR DAS POSICOES SEGUINTES
                    posicaoSeguinte = primeiraPosicao/(colocacao.getCols().length - 1);

                    //ORGANIZA OS COLS SE 1-1A5 OU 1-2A5 OU 1-1A6 OU 1-2A6
                    int len = colocacao.getCols().length -1;

                    // As in the divided branch, posicoes needs one entry per col, so getCols()
                    // must have 5 to 8 entries here.
                    double[] posicoes = null;
                    if(len == 4){
                        posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte};
                    }else{
                        if(len == 5){
                            posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                            posicaoSeguinte};
                        }else{
                            if(len == 6){
                                posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                                                        posicaoSeguinte,posicaoSeguinte};
                            }else{
                                if(len == 7){
                                    posicoes = new double[]{primeiraPosicao,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,posicaoSeguinte,
                                    posicaoSeguinte,posicaoSeguinte,posicaoSeguinte};
                                }
                            }
                        }
                    }

                    // Same expansion as in the divided branch; only the values in posicoes differ.
                    for(int cont = 0; cont < extracoes.size();cont++){
                        for(int palpites = 0; palpites < jogos.size(); palpites++){

                            for (int cols = 0; cols < colocacao.getCols().length; cols++){
                                //PARA MILHAR
                                ApostaSimples milharidiv = new ApostaSimples();

                                milharidiv.setColocacao(colocacao.getCols()[cols]);
                                milharidiv.setValor(posicoes[cols]);
                                milharidiv.setPalpite(jogos.get(palpites));
                                milharidiv.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                                milharidiv.setExtracao(extracoes.get(cont));

                                //PARA CENTENA
                                String numCentena = jogos.get(palpites).substring(jogos.get(palpites).length() - 3);     

                                ApostaSimples centenaDiv = new ApostaSimples();

                                    centenaDiv.setColocacao(colocacao.getCols()[cols]);
                                    centenaDiv.setValor(posicoes[cols]);
                                    centenaDiv.setPalpite(numCentena);
                                    centenaDiv.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                                    centenaDiv.setExtracao(extracoes.get(cont));
                                        
                                //PARA DEZENA
                                String palpite = jogos.get(palpites);
                                String numDezena = palpite.substring(palpite.length() - 2);
                                    
                                ApostaSimples dezenaDiv = new ApostaSimples();

                                    dezenaDiv.setColocacao(colocacao.getCols()[cols]);
                                    dezenaDiv.setValor(posicoes[cols]);
                                    dezenaDiv.setPalpite(numDezena);
                                    dezenaDiv.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                                    dezenaDiv.setExtracao(extracoes.get(cont));

                                apostas.add(milharidiv);
                                apostas.add(centenaDiv);
                                apostas.add(dezenaDiv);
                            }

                        }
                    }
                }
            }else{ //O QUE NAO FOR NAS POSICOES E NAO FOR EM GRUPOS
                // Other codes in region 1: every sub-bet gets the same even share from
                // calcularTotal, so valor 30, 2 guesses and 5 cols, divided, give 1.0 each.
                double totalPorColocacao = this.calcularTotal(jogos, dividir, valor, colocacao, vendedor.getRegiao())[1];

                for(int cont = 0; cont < extracoes.size();cont++){
                    for(int palpites = 0; palpites < jogos.size(); palpites++){

                        for (int cols = 0; cols < colocacao.getCols().length; cols++){
                            
                            //PARA MILHAR
                            ApostaSimples milharidiv = new ApostaSimples();

                                milharidiv.setColocacao(colocacao.getCols()[cols]);
                                milharidiv.setValor(totalPorColocacao);
                                milharidiv.setPalpite(jogos.get(palpites));
                                milharidiv.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                                milharidiv.setExtracao(extracoes.get(cont));

                            //PARA CENTENA
                            String numCentena = jogos.get(palpites).substring(jogos.get(palpites).length() - 3);     

                            ApostaSimples centenaDiv = new ApostaSimples();

                                centenaDiv.setColocacao(colocacao.getCols()[cols]);
                                centenaDiv.setValor(totalPorColocacao);
                                centenaDiv.setPalpite(numCentena);
                                centenaDiv.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                                centenaDiv.setExtracao(extracoes.get(cont));

                            //PARA DEZENA
                            String palpite = jogos.get(palpites);
                            String numDezena = palpite.substring(palpite.length() - 2);

                            ApostaSimples dezenaDiv = new ApostaSimples();

                                dezenaDiv.setColocacao(colocacao.getCols()[cols]);
                                dezenaDiv.setValor(totalPorColocacao);
                                dezenaDiv.setPalpite(numDezena);
                                dezenaDiv.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                                dezenaDiv.setExtracao(extracoes.get(cont));

                            apostas.add(milharidiv);
                            apostas.add(centenaDiv);
                            apostas.add(dezenaDiv);
                        }
                    }
                }   
            }
        }else{
            // Outside region 1 the value per sub-bet also comes from calcularTotal; when not
            // dividing it is valor itself, so each of the 3*cols sub-bets of a guess carries the
            // full valor.
            double totalPorColocacao = this.calcularTotal(jogos, dividir, valor, colocacao, vendedor.getRegiao())[1];
            
            for(int cont = 0; cont < extracoes.size();cont++){
                for(int palpites = 0; palpites < jogos.size(); palpites++){

                    for (int cols = 0; cols < colocacao.getCols().length; cols++){

                        //PARA MILHAR
                        ApostaSimples milharidiv = new ApostaSimples();

                            milharidiv.setColocacao(colocacao.getCols()[cols]);
                            milharidiv.setValor(totalPorColocacao);
                            milharidiv.setPalpite(jogos.get(palpites));
                            milharidiv.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true, null));
                            milharidiv.setExtracao(extracoes.get(cont));

                        //PARA CENTENA
                        String numCentena = jogos.get(palpites).substring(jogos.get(palpites).length() - 3);     

                        ApostaSimples centenaDiv = new ApostaSimples();

                            centenaDiv.setColocacao(colocacao.getCols()[cols]);
                            centenaDiv.setValor(totalPorColocacao);
                            centenaDiv.setPalpite(numCentena);
                            centenaDiv.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                            centenaDiv.setExtracao(extracoes.get(cont));

                        //PARA DEZENA
                        String palpite = jogos.get(palpites);
                        String numDezena = palpite.substring(palpite.length() - 2);

                        ApostaSimples dezenaDiv = new ApostaSimples();

                            dezenaDiv.setColocacao(colocacao.getCols()[cols]);
                            dezenaDiv.setValor(totalPorColocacao);
                            dezenaDiv.setPalpite(numDezena);
                            dezenaDiv.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                            dezenaDiv.setExtracao(extracoes.get(cont));

                        apostas.add(milharidiv);
                        apostas.add(centenaDiv);
                        apostas.add(dezenaDiv);
                    }
                }
            }   
        }
        
        // The list is empty when there are no extractions, no guesses or no columns.
        return apostas;
    }
    
}
