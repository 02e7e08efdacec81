/*
 * Defines a betting modality in which each four-digit guess is played twice: once as a Milhar on
 * the full number and once as a Dezena on its last two digits. calcularTotal splits a stake into a
 * per-bet unit. filtrarApostas uses that unit, or its own weighted split for region 1 with six
 * listed placement codes, to turn every extraction, guess and placement into a Milhar/Dezena pair
 * of ApostaSimples. getValendo and getPalpitesValendo list related modalities and trim guesses to
 * fit them, while gerarPalpite, validarJogo and imprimir create, check and lay out guesses.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

/**
 * Modality codes such as MILHAR and DEZENA come from Modalidade; this subclass fixes the type tag,
 * multiplier and print flag and overrides the bet logic.
 */
public class MD extends Modalidade {
    
    @Override
    public ArrayList<Modalidade> getValendo() {
        // A fresh list is built on every call, so callers can change it without touching other
        // callers' copies.
        ArrayList<Modalidade> m_valendo = new ArrayList<Modalidade>();
        // Left null, so none of the listed modalities carries placements of its own.
        ArrayList<Colocacao> colocacoes = null;
        Milhar m_milhar = new Milhar(MILHAR, "Milhar", true, "####", true, colocacoes);
        m_valendo.add(m_milhar);
        Centena m_centena = new Centena(CENTENA, "Centena", true, "###", true, colocacoes);
        m_valendo.add(m_centena);
        Dezena m_dezena = new Dezena(DEZENA, "Dezena", true, "##", true, colocacoes);
        m_valendo.add(m_dezena);
        MC m_valendo_milhar_centena = new MC(MILHAR_CENTENA, "Milhar e Centena", true, "####", true, colocacoes);
        m_valendo.add(m_valendo_milhar_centena);
        // The list includes a new MD under code MILHAR_DEZENA alongside the single-number
        // modalities.
        MD m_valendo_milhar_dezena = new MD(MILHAR_DEZENA, "Milhar Dezena", true, "####", true, colocacoes);
        m_valendo.add(m_valendo_milhar_dezena);
        MCD m_valendo_milhar_cen_dez = new MCD(MLHAR_CENTENA_DEZENA, "Milhar Cen Dez", true, "####", true, colocacoes);
        m_valendo.add(m_valendo_milhar_cen_dez);
        // The three inverted modalities pass false as the fifth argument where the other six pass
        // true.
        MM m_valendo_milhar_invertida = new MM(MILHAR_INVERTIDA, "Milhar Invertida", true, "####", false, colocacoes);
        m_valendo.add(m_valendo_milhar_invertida);
        CC m_centena_invertida = new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, colocacoes);
        m_valendo.add(m_centena_invertida);
        MMCC m_milhar_centena_invertida = new MMCC(MC_INVERTIDA, "MC Invertida", true, "####", false, colocacoes);
        m_valendo.add(m_milhar_centena_invertida);
        return m_valendo;
    }
    
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade m_modalidade, ArrayList<String> m_palpites) {
        ArrayList<String> m_palpites_value = new ArrayList<String>();
        // Matched by display name, not id: guess "1234" becomes "234" for Centena and "34" for
        // Dezena, and any other modality gets the guesses unchanged. A guess shorter than the cut
        // throws StringIndexOutOfBoundsException.
        if (m_modalidade.getNome().equalsIgnoreCase("Centena")) {
            for (int i = 0; i < m_palpites.size(); ++i) {
                m_palpites_value.add(m_palpites.get(i).substring((m_palpites.get(i).length() - 3)));
            }
        } else if (m_modalidade.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < m_palpites.size(); ++i) {
                m_palpites_value.add(m_palpites.get(i).substring((m_palpites.get(i).length() - 2)));
            }
        } else {
            m_palpites_value.addAll(m_palpites);
        }
        return m_palpites_value;
    }
    
    /**
     * All three constructors set the same type tag, multiplier 2 and imprimir_centro false after
     * the superclass call, so an MD built any way divides stakes by 2. This matches the two bets
     * filtrarApostas emits per guess and placement.
     */
    public MD(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes, false);
        setType("MD");
        setMultiplicador(2);
        setImprimir_centro(false);
    }
    
    /**
     * Short form without status, mask and auto-save flag; it passes the same trailing false to
     * super as the full constructor.
     */
    public MD(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        setType("MD");
        setMultiplicador(2);
        setImprimir_centro(false);
    }
    
    public MD() {
        super();
        setType("MD");
        setMultiplicador(2);
        setImprimir_centro(false);
    }
    
    // Returns {total of the bet, value per single bet}
    @Override
    public double[] calcularTotal(ArrayList<String> m_palpites, boolean dividir, double aposta_total, Colocacao col, int regiao) {
        double unit = 0;
        // Region 1 with one of the six listed placement codes halves the per-guess share and
        // spreads it over all placements but one. Example with dividir, 100 over 2 guesses and 5
        // placements: 100/2/2/2 = 12.5, then divided by 4 gives 3.125.
        if (regiao == 1) {
        	if(col.getColocacao().equalsIgnoreCase("1-1a5") || col.getColocacao().equalsIgnoreCase("1-2a5")||col.getColocacao().equalsIgnoreCase("1-1a6") || col.getColocacao().equalsIgnoreCase("1-2a6") || col.getColocacao().equalsIgnoreCase("1-1a7") || col.getColocacao().equalsIgnoreCase("1-2a7")) {
                if (dividir) {
                    unit = (aposta_total / m_palpites.size()) / getMultiplicador() / 2;
                    unit = unit / (col.getCols().length - 1);
                } else {
                    // Without dividir the stake counts per guess, so the total first grows to
                    // stake × guesses: 10 on 2 guesses gives total 20 and unit 20/2/2/2/4 = 0.625.
                    aposta_total *= m_palpites.size();
                    unit = (aposta_total / m_palpites.size()) / getMultiplicador() / 2;
                    unit = unit / (col.getCols().length - 1);
                }
        	}else {
                // Other region-1 placements split evenly over all placements and the multiplier:
                // 100 over 2 guesses and 5 placements gives 100/2/5/2 = 5.
                if (dividir) {
                    unit = (aposta_total / m_palpites.size()) / col.getCols().length;
                    unit = unit / getMultiplicador();
                } else {
                    aposta_total *= m_palpites.size();
                    unit = (aposta_total / m_palpites.size()) / col.getCols().length;
                    unit = unit / getMultiplicador();
                }
        	}
        	
        } else {
            if (dividir) {
                unit = (aposta_total / m_palpites.size()) / col.getCols().length;
                unit = unit / getMultiplicador();
            } else {
                // Without dividir outside region 1, the entered value is itself the unit and the
                // total multiplies it back up: 10 × 2 guesses × 5 placements × 2 = 200.
                unit = aposta_total;
                aposta_total = m_palpites.size() * aposta_total * col.getCols().length * getMultiplicador();
            }
        }
        // Index 0 is the total and index 1 the unit; filtrarApostas reads only index 1.
        return new double[]{aposta_total, unit};
    }
    
    @Override
    public String gerarPalpite() {
        // Four independent digits 0–9, so leading zeros stay, as in "0421"; a new Random is
        // created on each call.
        Random rand = new Random();
        String r = "";
        r += String.valueOf(rand.nextInt(10));
        r += String.valueOf(rand.nextInt(10));
        r += String.valueOf(rand.nextInt(10));
        r += String.valueOf(rand.nextInt(10));
        return r;
    }
    
    @Override
    public boolean verificaCotada(String m_palpite) {
        // True only for the literal "021", ignoring case; every other guess returns false.
        if (m_palpite.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean validarJogo(String m_jogo) {
        // Only length is checked: any string of four or more characters passes, digits or not.
        return m_jogo.length() >= 4;
    }
    
    @Override
    public String imprimir(ArrayList<String> m_jogos) {
        // Each game is followed by two spaces, then the text is broken every 30 characters;
        // four-digit games take 6 characters each, so 5 fit on a line.
        return getPrintJogo(formatar(m_jogos, 2), 30);
    }
    
    /**
     * The separator is appended after every game, the last one included, so the result ends in
     * m_space spaces; an empty list gives an empty string.
     */
    private String formatar(ArrayList<String> m_jogos, int m_space) {
        StringBuilder m_string = new StringBuilder();
        for (int i = 0; i < m_jogos.size(); ++i) {
            m_string.append(m_jogos.get(i));
            for (int o = 0; o < m_space; ++o) {
                m_string.append(" ");
            }
        }
        return m_string.toString();
    }
    
    private String getPrintJogo(String m_jogo, int m_qtd) {
        StringBuilder m_p = new StringBuilder();
        int m_temp = m_qtd;
        for (int i = 0; i < m_jogo.length(); ++i) {
            // A newline goes before each index that is a multiple of m_qtd (30, 60, ...) but not
            // before index 0, so no line is longer than m_qtd characters.
            if (i == m_temp) {
                m_p.append('\n');
                m_p.append(m_jogo.charAt(i));
                m_temp += m_qtd;
            } else {
                m_p.append(m_jogo.charAt(i));
            }
        }
        return m_p.toString();
    }

	@Override
	public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> m_extracos,Modalidade m_modalidade,ArrayList<String> m_palpites,double m_valor,boolean m_dividir,Colocacao m_colocacoes,Vendedor v) {
		// The output holds two bets per extraction, guess and placement, Milhar first and then
		// Dezena: 2 extractions × 3 guesses × 5 placements give 60 ApostaSimples.
		ArrayList<ApostaSimples> m_aposta = new ArrayList<ApostaSimples>();
		
	    // The region comes from the seller, and the same six placement codes as in calcularTotal
	    // select the weighted split.
	    if (v.getRegiao() == 1) {        	
        	if(m_colocacoes.getColocacao().equalsIgnoreCase("1-1a5") || m_colocacoes.getColocacao().equalsIgnoreCase("1-2a5") || m_colocacoes.getColocacao().equalsIgnoreCase("1-1a6") || m_colocacoes.getColocacao().equalsIgnoreCase("1-2a6")  || m_colocacoes.getColocacao().equalsIgnoreCase("1-1a7") || m_colocacoes.getColocacao().equalsIgnoreCase("1-2a7")) {
	        	if(m_dividir) {
	    	        
                    // first placement gets the full half, the others share the other half
                    double n = (((m_valor/m_palpites.size())/getMultiplicador())/2);
	    	        // r is n shared over the remaining placements: 100 over 2 guesses and 5
	    	        // placements gives n = 12.5 and r = 3.125. calcularTotal reports r as its
	    	        // unit, not n.
	    	        double r = ((((m_valor/m_palpites.size())/getMultiplicador())/2)/(m_colocacoes.getCols().length -1));
	    	        double[] values = null;
	    	        
	    	        // values holds one entry per placement, n first and then r, and the loop below
	    	        // reads it by placement index d.
	    	        if((m_colocacoes.getCols().length -1) == 4) {
	    	        	values = new double[]{n, r, r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 5) {
	    	        	values = new double[]{n, r, r,r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 6) {
	    	        	values = new double[]{n, r, r,r,r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 7) {
	    	        	values = new double[]{n, r, r,r,r,r,r,r};
	    	        }
	        		
	        		for(int x=0;x<m_extracos.size();x++) {
	        			for(int l=0;l<m_palpites.size();l++) {
	        				for(int d=0;d<m_colocacoes.getCols().length;d++) {
		    					
		        				ApostaSimples apostaMilhar = new ApostaSimples();
		        				apostaMilhar.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaMilhar.setValor(values[d]);
		        				apostaMilhar.setPalpite(m_palpites.get(l));
		        				apostaMilhar.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true,null));
		        				apostaMilhar.setExtracao(m_extracos.get(x));
		        				
		        				
		                        // The Dezena bet uses the last two characters, so "1234" gives
		                        // "34"; both bets of the pair share the same placement and value.
		                        String dezena = m_palpites.get(l).substring(m_palpites.get(l).length() - 2);
		                        
		        				ApostaSimples apostaDezena = new ApostaSimples();
		        				apostaDezena.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaDezena.setValor(values[d]);
		        				apostaDezena.setPalpite(dezena);
		        				apostaDezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true,null));
		        				apostaDezena.setExtracao(m_extracos.get(x));
		        				
		        				
		        				m_aposta.add(apostaMilhar);
		        				m_aposta.add(apostaDezena);
	    					}
	        			}
	        		}
	        	}else {
	    	        
                    // Multiplying and then dividing by the guess count leaves m_valor per guess:
                    // 10 gives n = 10/2/2 = 2.5, and r = 0.625 with 5 placements.
                    double n = (((m_valor *m_palpites.size() )/m_palpites.size())/getMultiplicador())/2;
	    	        double r = ((((m_valor *m_palpites.size() )/m_palpites.size())/getMultiplicador())/2)/(m_colocacoes.getCols().length -1);
	    	        double[] values = null;
	    	        
	    	        // Only 5 to 8 placements are matched here, so getCols() must hold one of those
	    	        // counts or values stays null.
	    	        if((m_colocacoes.getCols().length -1) == 4) {
	    	        	values = new double[]{n, r, r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 5) {
	    	        	values = new double[]{n, r, r,r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 6) {
	    	        	values = new double[]{n, r, r,r,r,r,r};
	    	        }else if((m_colocacoes.getCols().length -1) == 7) {
	    	        	values = new double[]{n, r, r,r,r,r,r,r};
	    	        }
	    	        
	        		for(int x=0;x<m_extracos.size();x++) {
	        			for(int l=0;l<m_palpites.size();l++) {
	        				for(int d=0;d<m_colocacoes.getCols().length;d++) {
		    					
		        				ApostaSimples apostaMilhar = new ApostaSimples();
		        				apostaMilhar.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaMilhar.setValor(values[d]);
		        				apostaMilhar.setPalpite(m_palpites.get(l));
		        				apostaMilhar.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true,null));
		        				apostaMilhar.setExtracao(m_extracos.get(x));
		        				
		                        String dezena = m_palpites.get(l).substring(m_palpites.get(l).length() - 2);
		                        
		        				ApostaSimples apostaDezena = new ApostaSimples();
		        				apostaDezena.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaDezena.setValor(values[d]);
		        				apostaDezena.setPalpite(dezena);
		        				apostaDezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true,null));
		        				apostaDezena.setExtracao(m_extracos.get(x));
		        				
		        				m_aposta.add(apostaMilhar);
		        				m_aposta.add(apostaDezena);
	    					}
	        			}
	        		}
	        	}
        	}else {        		
	        	if(m_dividir) {
	    	    	// Other region-1 placements take the even unit from calcularTotal and give the
	    	    	// same value to every placement.
	    	    	double n = calcularTotal(m_palpites,m_dividir,m_valor,m_colocacoes,v.getRegiao())[1] ;
	        		
	        		for(int x=0;x<m_extracos.size();x++) {
	        			for(int l=0;l<m_palpites.size();l++) {
	        				for(int d=0;d<m_colocacoes.getCols().length;d++) {
		    					
		        				ApostaSimples apostaMilhar = new ApostaSimples();
		        				apostaMilhar.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaMilhar.setValor(n);
		        				apostaMilhar.setPalpite(m_palpites.get(l));
		        				apostaMilhar.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true,null));
		        				apostaMilhar.setExtracao(m_extracos.get(x));
		        				
		        				
		                        String dezena = m_palpites.get(l).substring(m_palpites.get(l).length() - 2);
		                        
		        				ApostaSimples apostaDezena = new ApostaSimples();
		        				apostaDezena.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaDezena.setValor(n);
		        				apostaDezena.setPalpite(dezena);
		        				apostaDezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true,null));
		        				apostaDezena.setExtracao(m_extracos.get(x));
		        				
		        				
		        				m_aposta.add(apostaMilhar);
		        				m_aposta.add(apostaDezena);
	    					}
	        			}
	        		}
	        	}else {
	    	    	// Same as the dividir branch but with a per-guess stake: calcularTotal scales
	    	    	// the total first, so 10 over 2 guesses and 5 placements gives 20/2/5/2 = 1
	    	    	// per bet.
	    	    	double n = calcularTotal(m_palpites,m_dividir,m_valor,m_colocacoes,v.getRegiao())[1] ;
	        		
	        		for(int x=0;x<m_extracos.size();x++) {
	        			for(int l=0;l<m_palpites.size();l++) {
	        				for(int d=0;d<m_colocacoes.getCols().length;d++) {
		    					
		        				ApostaSimples apostaMilhar = new ApostaSimples();
		        				apostaMilhar.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaMilhar.setValor(n);
		        				apostaMilhar.setPalpite(m_palpites.get(l));
		        				apostaMilhar.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true,null));
		        				apostaMilhar.setExtracao(m_extracos.get(x));
		        				
		        				
		                        String dezena = m_palpites.get(l).substring(m_palpites.get(l).length() - 2);
		                        
		        				ApostaSimples apostaDezena = new ApostaSimples();
		        				apostaDezena.setColocacao(m_colocacoes.getCols()[d]);
		        				apostaDezena.setValor(n);
		        				apostaDezena.setPalpite(dezena);
		        				apostaDezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true,null));
		        				apostaDezena.setExtracao(m_extracos.get(x));
		        				
		        				
		        				m_aposta.add(apostaMilhar);
		        				m_aposta.add(apostaDezena);
	    					}
	        			}
	        		}
	        	}
        	}
        } else {        	
	    	// Outside region 1 the unit comes from calcularTotal: with dividir, 100 over 2 guesses
	    	// and 5 placements gives 5 per bet; without dividir, each bet gets the entered value
	    	// itself.
	    	double n = calcularTotal(m_palpites,m_dividir,m_valor,m_colocacoes,v.getRegiao())[1] ;
    		
    		for(int x=0;x<m_extracos.size();x++) {
    			for(int l=0;l<m_palpites.size();l++) {
    				for(int d=0;d<m_colocacoes.getCols().length;d++) {
    					
        				ApostaSimples apostaMilhar = new ApostaSimples();
        				apostaMilhar.setColocacao(m_colocacoes.getCols()[d]);
        				apostaMilhar.setValor(n);
        				apostaMilhar.setPalpite(m_palpites.get(l));
        				apostaMilhar.setModalidade(new Milhar(MILHAR, "Milhar", true, "####", true,null));
        				apostaMilhar.setExtracao(m_extracos.get(x));
        				
                        String dezena = m_palpites.get(l).substring(m_palpites.get(l).length() - 2);
                        
        				ApostaSimples apostaDezena = new ApostaSimples();
        				apostaDezena.setColocacao(m_colocacoes.getCols()[d]);
        				apostaDezena.setValor(n);
        				apostaDezena.setPalpite(dezena);
        				apostaDezena.setModalidade(new Dezena(DEZENA, "Dezena", true, "##", true,null));
        				apostaDezena.setExtracao(m_extracos.get(x));
        				
        				m_aposta.add(apostaMilhar);
        				m_aposta.add(apostaDezena);
    				}
    			}
    		}
        }
		
		
		
		// Empty when there are no extractions, no guesses or no placements.
		return m_aposta;
	}

	@Override
	public double calcularTotalParaFinalizar(ArrayList<String> m_palpites, boolean dividir) {
		// Always 0 for this modality, whatever the guesses or the dividir flag.
		return 0;
	}

}
