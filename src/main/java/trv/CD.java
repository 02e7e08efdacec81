/*
 * Implements the CD modality, which turns each guess into a pair of simple bets: a centena on its
 * last three characters and a dezena on its last two. calcularTotal derives the ticket amount and
 * the per-bet stake from the region, the placement string and the dividir flag. filtrarApostas
 * reuses that stake, or builds its own split for region 1 spread placements, and emits the bets
 * per extraction, guess and column. The multiplier of 2 set by every constructor divides each
 * guess's share between the two bets of the pair.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class CD extends Modalidade {

    // Retorna as modalidades que estão valendo para esta modalidade
    @Override
    public ArrayList<Modalidade> getValendo() {
        // Builds four fresh instances on every call, CD itself first, then Centena, Dezena and a
        // CC instance. All have status true and null colocacoes; only the CC one has
        // auto_salvamento false and the four-character mask.
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new CD(CENTENA_DEZENA, "Centena Dez", true, "###", true, null));
        modalidades.add(new Centena(CENTENA, "Centena", true, "###", true, null));
        modalidades.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        modalidades.add(new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, null));
        return modalidades;
    }

    // Converte os palpites para a modalidade valendo (a dezena usa os dois últimos dígitos)
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade valendo, ArrayList<String> palpites) {
        // The target is matched by name, not by class. Only a valendo whose getNome() equals
        // "Dezena", ignoring case, cuts each guess to its last two characters, so "457" becomes
        // "57". Any other target gets a copy of the list in the same order. A guess shorter than
        // two characters makes substring throw StringIndexOutOfBoundsException.
        ArrayList<String> jogos = new ArrayList<>();
        if (valendo.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < palpites.size(); i++) {
                jogos.add(palpites.get(i).substring(palpites.get(i).length() - 2));
            }
        } else {
            jogos.addAll(palpites);
        }
        return jogos;
    }

    /**
     * Each constructor ends with type "CD", multiplier 2 and imprimir_centro false; calcularTotal
     * and filtrarApostas divide by that multiplier.
     */
    public CD(int id, String nome, boolean status, String mask, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mask, auto_salvamento, colocacoes, false);
        this.setType("CD");
        this.setMultiplicador(2);
        this.setImprimir_centro(false);
    }

    public CD(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        this.setType("CD");
        this.setMultiplicador(2);
        this.setImprimir_centro(false);
    }

    public CD() {
        this.setType("CD");
        this.setMultiplicador(2);
        this.setImprimir_centro(false);
    }

    // Calcula o valor total e o unitário do jogo
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double value, Colocacao colocacao, int regiao) {
        // Returns {value, unitario}: the ticket amount, multiplied out first when dividir is
        // false, and the stake of one simple bet; total is only an intermediate. An empty jogos
        // list divides by zero as doubles, giving Infinity or NaN rather than an exception.
        double[] array = null;
        double total = 0.0;
        double unitario = 0.0;
        if (regiao == 1) {
            // In these six spread placements the first column gets a larger share: total is the
            // first column's stake and unitario the stake of each other column, so getCols() needs
            // more than one entry. With value 10, two guesses, dividir and five columns: total =
            // 10/2/2/2 = 1.25, unitario = 1.25/4 = 0.3125, and the result is {10, 0.3125}.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {
                if (dividir) {
                    total = value / jogos.size() / getMultiplicador() / 2.0;
                    unitario = total / (colocacao.getCols().length - 1);
                } else {
                    // Without dividir the input is an amount per guess, so it is first scaled to
                    // the ticket amount. Value 10 with two guesses becomes 20, total = 20/2/2/2 =
                    // 2.5 and, with five columns, unitario = 0.625.
                    value = jogos.size() * value;
                    total = value / jogos.size() / getMultiplicador() / 2.0;
                    unitario = total / (colocacao.getCols().length - 1);
                }
            } else {
                // Other region 1 placements split evenly, then the multiplier halves each share.
                // With value 12, two guesses and three columns: total = 12/2/3 = 2 and unitario =
                // 1.
                if (dividir) {
                    total = value / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                } else {
                    value = jogos.size() * value;
                    total = value / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                }            
            }
        } else {
            // Outside region 1 without dividir, the input is already the per-bet stake and value
            // grows to guesses × columns × multiplier. One unit, three guesses and two columns
            // give value 12. With dividir the even split above is used.
            if (!dividir) {
                unitario = value;
                value = jogos.size() * value * colocacao.getCols().length * getMultiplicador();
            } else {
                total = value / jogos.size() / colocacao.getCols().length;
                unitario = total / getMultiplicador();
            }
        }
        array = new double[2];
        array[0] = value;
        array[1] = unitario;
        return array;
    }

    // Gera um palpite aleatório
    @Override
    public String gerarPalpite() {
        // Draws three independent digits from 0 to 9, so results run from "000" to "999" with
        // leading zeros kept; a new Random is made on every call.
        Random rand = new Random();
        return String.valueOf("" + rand.nextInt(10) + rand.nextInt(10) + rand.nextInt(10));
    }

    /**
     * True only for "021" compared ignoring case; a null jogo throws NullPointerException.
     */
    @Override
    public boolean verificaCotada(String jogo) {
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }
    
    // Valida o número do Palpite
    @Override
    public boolean validarJogo(String jogo) {
        // Only the length is checked, not the characters. The three-character minimum matches
        // filtrarApostas, which slices the last three characters of each guess.
        if (jogo.length() >= 3) {
            return true;
        }
        return false;
    }

    // Formata as apostas para impressão
    @Override
    public String imprimir(ArrayList<String> jogos) {
        // With three-digit guesses each entry takes five characters, so index 23 is the first
        // space after the fifth guess. The output is five guesses, a newline, then the rest
        // starting with a space. No further line breaks are added.
        String print = formatar(jogos, 2);
        return getPrintJogo(print, 23);
    }

    // Junta os jogos separados por espaços
    private String formatar(ArrayList<String> jogos, int col) {
        // Appends col spaces after every guess, the last included, and returns an empty string for
        // an empty list.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < jogos.size(); i++) {
            builder.append(jogos.get(i));
            for (int j = 0; j < col; j++) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    // Troca o caractere na posição limite por uma quebra de linha
    private String getPrintJogo(String origem, int limite) {
        // Swaps only the character at index limite for '\n', so the length is unchanged; a string
        // no longer than limite comes back as it was.
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < origem.length(); i++) {
            // se for o limite, adicionar quebra de linha
            if (i == limite) {
                builder.append('\n');
            } else {
                builder.append(origem.charAt(i));
            }
        }
        return builder.toString();
    }

    // Filtra as apostas em apostas simples de centena e dezena
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracaos, Modalidade modalidade, ArrayList<String> jogos, double value, boolean dividir, Colocacao colocacao, Vendedor vendedor){
        // Emits two ApostaSimples per extraction, guess and column, in that loop order with the
        // centena before the dezena, so the list holds 2 × extractions × guesses × columns
        // entries. Guesses shorter than three characters make substring throw.
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        if (vendedor.getRegiao() == 1) {
            // For region 1 spread placements the per-column stakes come from an array built here:
            // index 0 holds principal and each later column holds demais, the same figures as
            // calcularTotal's total and unitario.
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {

                if (dividir) {
                    // With value 40, two guesses and six columns: principal = 40/2/2/2 = 5, total
                    // = 5, demais = 1, array = {5,1,1,1,1,1}.
                    double principal = value / jogos.size() / getMultiplicador() / 2.0;
                    int total = colocacao.getCols().length - 1;
                    double demais = principal / total;
                    double[] array = null;
                    // Sizes are written out for five to eight columns, one slot per getCols()
                    // entry, so array[j] lines up with the column index in the loops.
                    if (total == 4) {
                        array = new double[5];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;                    
                    }
                    if (total == 5) {
                        array = new double[6];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;                    
                    }
                    if (total == 6) {
                        array = new double[7];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                    }
                    if (total == 7) {
                        array = new double[8];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                        array[7] = demais;
                    }

                    for (int k = 0; k < extracaos.size(); k++) {
                        for (int i = 0; i < jogos.size(); i++) {
                            for (int j = 0; j < colocacao.getCols().length; j++) {
                                    
                                // Both bets of a pair share array[j], so "1234" yields a centena
                                // on "234" and a dezena on "34" at the same stake.
                                String numero = jogos.get(i).substring((jogos.get(i).length() - 3));
                                ApostaSimples aposta = new ApostaSimples();
                                aposta.setColocacao(colocacao.getCols()[j]);      
                                aposta.setValor(array[j]);
                                aposta.setPalpite(numero);
                                aposta.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                                aposta.setExtracao(extracaos.get(k));

                                String numerodezena = jogos.get(i).substring((jogos.get(i).length() - 2));
                                ApostaSimples apostadezena = new ApostaSimples();
                                apostadezena.setColocacao(colocacao.getCols()[j]);
                                apostadezena.setValor(array[j]);
                                apostadezena.setPalpite(numerodezena);
                                apostadezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                                apostadezena.setExtracao(extracaos.get(k));

                                apostas.add(aposta);
                                apostas.add(apostadezena);
                            }
                        }
                    }
                } else {
                    // (jogos.size() * value) / jogos.size() reduces to value, so value 10 gives
                    // principal 10/2/2 = 2.5 whatever the number of guesses.
                    double principal = (jogos.size() * value) / jogos.size() / getMultiplicador() / 2.0;
                    int total = colocacao.getCols().length - 1;
                    double demais = principal / total;

                    double[] array = null;
                    if (total == 4) {
                        array = new double[5];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                    }
                    if (total == 5) {
                        array = new double[6];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                    }
                    if (total == 6) {
                        array = new double[7];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                    }
                    if (total == 7) {
                        array = new double[8];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                        array[7] = demais;
                    }

                    for (int k = 0; k < extracaos.size(); k++) {
                        for (int i = 0; i < jogos.size(); i++) {
                            for (int j = 0; j < colocacao.getCols().length; j++) {

                                String numero = jogos.get(i).substring((jogos.get(i).length() - 3));
                                ApostaSimples aposta = new ApostaSimples();
                                aposta.setColocacao(colocacao.getCols()[j]);
                                aposta.setValor(array[j]);
                                aposta.setPalpite(numero);
                                aposta.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                                aposta.setExtracao(extracaos.get(k));

                                String numerodezena = jogos.get(i).substring((jogos.get(i).length() - 2));
                                ApostaSimples apostadezena = new ApostaSimples();
                                apostadezena.setColocacao(colocacao.getCols()[j]);
                                apostadezena.setValor(array[j]);
                                apostadezena.setPalpite(numerodezena);
                                apostadezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                                apostadezena.setExtracao(extracaos.get(k));

                                apostas.add(aposta);
                                apostas.add(apostadezena);

                            }
                        }
                    }
                }
            } else {
                // Remaining region 1 placements use calcularTotal's unitario, so every column and
                // both bets of each pair get the same stake.
                double[] controle = calcularTotal(jogos, dividir, value, colocacao, vendedor.getRegiao());
                double valorFiltrado = controle[1];

                for (int k = 0; k < extracaos.size(); k++) {
                    for (int i = 0; i < jogos.size(); i++) {
                        for (int j = 0; j < colocacao.getCols().length; j++) {

                            String numero = jogos.get(i).substring((jogos.get(i).length() - 3));
                            ApostaSimples aposta = new ApostaSimples();
                            aposta.setColocacao(colocacao.getCols()[j]);
                            aposta.setValor(valorFiltrado);
                            aposta.setPalpite(numero);
                            aposta.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                            aposta.setExtracao(extracaos.get(k));

                            String numerodezena = jogos.get(i).substring((jogos.get(i).length() - 2));
                            ApostaSimples apostadezena = new ApostaSimples();
                            apostadezena.setColocacao(colocacao.getCols()[j]);
                            apostadezena.setValor(valorFiltrado);
                            apostadezena.setPalpite(numerodezena);
                            apostadezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                            apostadezena.setExtracao(extracaos.get(k));

                            apostas.add(aposta);
                            apostas.add(apostadezena);
                        }
                    }
                }
            }
        } else {
            // Outside region 1 every placement, spread ones included, uses unitario; without
            // dividir that is the entered value itself.
            double[] controle = calcularTotal(jogos, dividir, value, colocacao, vendedor.getRegiao());
            double valorFiltrado = controle[1];
            for (int k = 0; k < extracaos.size(); k++) {
                for (int i = 0; i < jogos.size(); i++) {                              
                    for (int j = 0; j < colocacao.getCols().length; j++) {

                        String numero = jogos.get(i).substring((jogos.get(i).length() - 3));
                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(colocacao.getCols()[j]);
                        aposta.setValor(valorFiltrado);
                        aposta.setPalpite(numero);
                        aposta.setModalidade(new Centena(CENTENA, "Centena", true, "###", true, null));
                        aposta.setExtracao(extracaos.get(k));

                        String numerodezena = jogos.get(i).substring((jogos.get(i).length() - 2));
                        ApostaSimples apostadezena = new ApostaSimples();
                        apostadezena.setColocacao(colocacao.getCols()[j]);
                        apostadezena.setValor(valorFiltrado);
                        apostadezena.setPalpite(numerodezena);
                        apostadezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true, null));
                        apostadezena.setExtracao(extracaos.get(k));

                        apostas.add(aposta);
                        apostas.add(apostadezena);
                    }                                  
                }                       
            }                
    
        }       
        return apostas;
    }        
    
    /**
     * Always returns 0 and ignores both arguments.
     */
    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir){     
        return 0.00;
    }
}
