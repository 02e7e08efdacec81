/*
 * Counts how often each decimal digit appears in a game string and sums the counts of the digits
 * that occur at least twice. That sum, together with a digit count, selects a fixed number from a
 * lookup table. The constructor stores the string, and processar feeds each character to add,
 * which fills the ten counters, then returns the repeat total. calcularInversao returns the table
 * entry as an int, while calcularInversaoVersao2 divides a value by that entry. The counters are
 * never reset, so a second processar call on the same instance adds to the earlier counts.
 */
package trv;

import java.util.ArrayList;

public class InversaoMilhar {
	
	public static final int MULTIPLICADOR=1;
	public static final int DIVISOR=2;

	/**
	 * One counter per digit 0 to 9. Each starts at zero, is raised only by add and is read by
	 * getQtdRepeticoes, and lives as long as the instance.
	 */
	private int qtd_0,qtd_1,qtd_2,qtd_3,qtd_4,qtd_5,qtd_6,qtd_7,qtd_8,qtd_9;
	private String jogo;
	
	public InversaoMilhar(String jogo){
		this.jogo = jogo;
	}
	
	public int processar() {
		// split("") yields one-character pieces. An empty game string yields a single "" element,
		// which the check below skips, so the result is 0.
		ArrayList<String> jogosSubdividos = getListFromString(jogo.split(""));
		for(int i=0;i<jogosSubdividos.size();i++) {
			if(!jogosSubdividos.get(i).equalsIgnoreCase("")) {
				// Any character that is not a digit, such as a separator, makes parseInt throw
				// NumberFormatException and aborts the whole count.
				add(Integer.parseInt(jogosSubdividos.get(i)));
			}
		}
		// Example: "1123" leaves qtd_1 at 2 and qtd_2 and qtd_3 at 1, so 2 is returned.
		return getQtdRepeticoes();
	}
	
	private static ArrayList<String> getListFromString(String[] values) {
		ArrayList<String> lista = new ArrayList<>();
		for(int i=0;i<values.length;i++) {
			lista.add(values[i]);
		}
		return lista;
	}
	
	/**
	 * Values outside 0 to 9 match no branch and are dropped without error.
	 */
	public void add(int numero) {
		if(numero==0) {
			this.qtd_0++;
		}else if(numero==1) {
			this.qtd_1++;
		}else if(numero==2) {
			this.qtd_2++;
		}else if(numero==3) {
			this.qtd_3++;
		}else if(numero==4) {
			this.qtd_4++;
		}else if(numero==5) {
			this.qtd_5++;
		}else if(numero==6) {
			this.qtd_6++;
		}else if(numero==7) {
			this.qtd_7++;
		}else if(numero==8) {
			this.qtd_8++;
		}else if(numero==9) {
			this.qtd_9++;
		}
	}
	
	/**
	 * Soma as ocorrências dos dígitos que aparecem pelo menos duas vezes.
	 * @return quantidade de dígitos repetidos
	 */
	private int getQtdRepeticoes() {
		int[] casas = new int[10];
		casas[0] = this.qtd_0;
		casas[1] = this.qtd_1;
		casas[2] = this.qtd_2;
		casas[3] = this.qtd_3;
		casas[4] = this.qtd_4;
		casas[5] = this.qtd_5;
		casas[6] = this.qtd_6;
		casas[7] = this.qtd_7;
		casas[8] = this.qtd_8;
		casas[9] = this.qtd_9;
		int qtdCasas = 0;
		//dígitos que aparecem 0 ou 1 vez não são contabilizados
		for(int i=0;i<casas.length;i++){
			// A digit counts in full once it reaches two: for "1112", digit 1 has 3 and digit 2
			// has 1, giving 3. The result is therefore never 1.
			if(casas[i]>=2){
				qtdCasas+=casas[i];
			}
		}
		return qtdCasas;
	}
	
	/**
	 * For a (qtdeNum, qtdeRep) pair present in the table, the table entry is returned. Any other
	 * pair returns qtdeRep unchanged. Example: (4, 2) gives 12 and (5, 0) gives 120, while (3, 0)
	 * falls through and returns 0.
	 */
	public int calcularInversao(double value,int qtdeNum, int qtdeRep) {
		if(qtdeNum==4&&qtdeRep==2)
			qtdeRep=12;
		else if(qtdeNum==4&&qtdeRep==4)
			qtdeRep=6;
		else if(qtdeNum==4&&qtdeRep==3)
			qtdeRep=4;
		else if(qtdeNum==4&&qtdeRep==0)
			qtdeRep=24;

		else if(qtdeNum==5&&qtdeRep==0)
			qtdeRep=120;
		else if(qtdeNum==5&&qtdeRep==2)
			qtdeRep=60;
		else if(qtdeNum==5&&qtdeRep==4)
			qtdeRep=30;
		else if(qtdeNum==5&&qtdeRep==3)
			qtdeRep=20;
		else if(qtdeNum==5&&qtdeRep==5)
			qtdeRep=10;

		else if(qtdeNum==6&&qtdeRep==0)
			qtdeRep=360;
		else if(qtdeNum==6&&qtdeRep==2)
			qtdeRep=192;
		else if(qtdeNum==6&&qtdeRep==4)
			qtdeRep=102;
		else if(qtdeNum==6&&qtdeRep==6)
			qtdeRep=54;
		else if(qtdeNum==6&&qtdeRep==3)
			qtdeRep=72;
		else if(qtdeNum==6&&qtdeRep==5)
			qtdeRep=38;

		else if(qtdeNum==7&&qtdeRep==0)
			qtdeRep=840;
		else if(qtdeNum==7&&qtdeRep==2)
			qtdeRep=480;
		else if(qtdeNum==7&&qtdeRep==4)
			qtdeRep=270;
		else if(qtdeNum==7&&qtdeRep==6)
			qtdeRep=150;
		else if(qtdeNum==7&&qtdeRep==3)
			qtdeRep=208;
		else if(qtdeNum==7&&qtdeRep==5)
			qtdeRep=114;
		else if(qtdeNum==7&&qtdeRep==7)
			qtdeRep=62;
		
		else if(qtdeNum==8&&qtdeRep==0)
			qtdeRep=1680;
		else if(qtdeNum==8&&qtdeRep==2)
			qtdeRep=1020;
		else if(qtdeNum==8&&qtdeRep==4)
			qtdeRep=606;
		else if(qtdeNum==8&&qtdeRep==6)
			qtdeRep=354;
		else if(qtdeNum==8&&qtdeRep==8)
			qtdeRep=204;
		else if(qtdeNum==8&&qtdeRep==3)
			qtdeRep=500;
		else if(qtdeNum==8&&qtdeRep==5)
			qtdeRep=286;
		else if(qtdeNum==8&&qtdeRep==7)
			qtdeRep=162;
		
		else if(qtdeNum==9&&qtdeRep==0)
			qtdeRep=3024;
		else if(qtdeNum==9&&qtdeRep==2)
			qtdeRep=1932;
		else if(qtdeNum==9&&qtdeRep==4)
			qtdeRep=1206;
		else if(qtdeNum==9&&qtdeRep==6)
			qtdeRep=738;
		else if(qtdeNum==9&&qtdeRep==8)
			qtdeRep=444;
		else if(qtdeNum==9&&qtdeRep==3)
			qtdeRep=1044;
		else if(qtdeNum==9&&qtdeRep==5)
			qtdeRep=626;
		else if(qtdeNum==9&&qtdeRep==7)
			qtdeRep=370;
		else if(qtdeNum==9&&qtdeRep==9)
			qtdeRep=216;
		
		else if(qtdeNum==10&&qtdeRep==0)
			qtdeRep=5040;
		else if(qtdeNum==10&&qtdeRep==2)
			qtdeRep=3360;
		else if(qtdeNum==10&&qtdeRep==4)
			qtdeRep=2190;
		else if(qtdeNum==10&&qtdeRep==6)
			qtdeRep=1398;
		else if(qtdeNum==10&&qtdeRep==8)
			qtdeRep=876;
		else if(qtdeNum==10&&qtdeRep==10)
			qtdeRep=540;
		else if(qtdeNum==10&&qtdeRep==3)
			qtdeRep=1960;
		else if(qtdeNum==10&&qtdeRep==5)
			qtdeRep=1230;
		else if(qtdeNum==10&&qtdeRep==7)
			qtdeRep=758;
		else if(qtdeNum==10&&qtdeRep==9)
			qtdeRep=460;
		return qtdeRep;
	}
	
	/**
	 * Uses the same table as calcularInversao, but returns value divided by the entry. A pair
	 * missing from the table returns value untouched rather than dividing by zero. Example: value
	 * 240 with (4, 0) gives 240 / 24 = 10.
	 */
	public double calcularInversaoVersao2(double value,int qtdeNum, int qtdeRep) {
		double result = 0;
		if(qtdeNum==4&&qtdeRep==2)
			result=12;
		else if(qtdeNum==4&&qtdeRep==4)
			result=6;
		else if(qtdeNum==4&&qtdeRep==3)
			result=4;
		else if(qtdeNum==4&&qtdeRep==0)
			result=24;

		else if(qtdeNum==5&&qtdeRep==0)
			result=120;
		else if(qtdeNum==5&&qtdeRep==2)
			result=60;
		else if(qtdeNum==5&&qtdeRep==4)
			result=30;
		else if(qtdeNum==5&&qtdeRep==3)
			result=20;
		else if(qtdeNum==5&&qtdeRep==5)
			result=10;

		else if(qtdeNum==6&&qtdeRep==0)
			result=360;
		else if(qtdeNum==6&&qtdeRep==2)
			result=192;
		else if(qtdeNum==6&&qtdeRep==4)
			result=102;
		else if(qtdeNum==6&&qtdeRep==6)
			result=54;
		else if(qtdeNum==6&&qtdeRep==3)
			result=72;
		else if(qtdeNum==6&&qtdeRep==5)
			result=38;

		else if(qtdeNum==7&&qtdeRep==0)
			result=840;
		else if(qtdeNum==7&&qtdeRep==2)
			result=480;
		else if(qtdeNum==7&&qtdeRep==4)
			result=270;
		else if(qtdeNum==7&&qtdeRep==6)
			result=150;
		else if(qtdeNum==7&&qtdeRep==3)
			result=208;
		else if(qtdeNum==7&&qtdeRep==5)
			result=114;
		else if(qtdeNum==7&&qtdeRep==7)
			result=62;
		
		else if(qtdeNum==8&&qtdeRep==0)
			result=1680;
		else if(qtdeNum==8&&qtdeRep==2)
			result=1020;
		else if(qtdeNum==8&&qtdeRep==4)
			result=606;
		else if(qtdeNum==8&&qtdeRep==6)
			result=354;
		else if(qtdeNum==8&&qtdeRep==8)
			result=204;
		else if(qtdeNum==8&&qtdeRep==3)
			result=500;
		else if(qtdeNum==8&&qtdeRep==5)
			result=286;
		else if(qtdeNum==8&&qtdeRep==7)
			result=162;
		
		else if(qtdeNum==9&&qtdeRep==0)
			result=3024;
		else if(qtdeNum==9&&qtdeRep==2)
			result=1932;
		else if(qtdeNum==9&&qtdeRep==4)
			result=1206;
		else if(qtdeNum==9&&qtdeRep==6)
			result=738;
		else if(qtdeNum==9&&qtdeRep==8)
			result=444;
		else if(qtdeNum==9&&qtdeRep==3)
			result=1044;
		else if(qtdeNum==9&&qtdeRep==5)
			result=626;
		else if(qtdeNum==9&&qtdeRep==7)
			result=370;
		else if(qtdeNum==9&&qtdeRep==9)
			result=216;
		
		else if(qtdeNum==10&&qtdeRep==0)
			result=5040;
		else if(qtdeNum==10&&qtdeRep==2)
			result=3360;
		else if(qtdeNum==10&&qtdeRep==4)
			result=2190;
		else if(qtdeNum==10&&qtdeRep==6)
			result=1398;
		else if(qtdeNum==10&&qtdeRep==8)
			result=876;
		else if(qtdeNum==10&&qtdeRep==10)
			result=540;
		else if(qtdeNum==10&&qtdeRep==3)
			result=1960;
		else if(qtdeNum==10&&qtdeRep==5)
			result=1230;
		else if(qtdeNum==10&&qtdeRep==7)
			result=758;
		else if(qtdeNum==10&&qtdeRep==9)
			result=460;
		else
			return value;
		// This line is reached only when a table entry was matched, and every entry is positive,
		// so the divisor is never zero.
		result= value/result;
		return result;
	}
	
}
