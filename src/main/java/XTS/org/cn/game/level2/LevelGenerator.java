/*
 * Builds a random three-layer layout of demand ids for the selected level from the rates in the
 * layer's LevelData2. The constructor copies the level's lists, sizes the rows of first and
 * spreads the demand counts over them, retries assignSecondRows until result has every slot filled
 * with no id twice in a column, and then reads columns of result into third.
 */
package XTS.org.cn.game.level2;

import java.util.Random;
import java.util.Vector;

import lombok.SneakyThrows;

public class LevelGenerator {

	public LevelLayer2 layer;
	int rowCount;// 第三层应该有的个数
	int[] firstRates;// 需求个数的几率
	int[] secondRates;// 需求的几率
	int[] counts;// 每一种需求的个数
	int[] demandIds;// 需求id
	int[][] first;// 第一层的数值

	int[][] result;
	/**
	 * rowCount entries, each a column of result read from row 0 upward, one to three ids long.
	 */
	public int[][] third;

	Vector pool;// 由first填充的结果集

	public static int counter=0;
	
	public LevelGenerator(LevelLayer2 layer) {
		counter = 0;
		this.layer = layer;

		loadLevel();

		try {
			fillFirstRows();// 自动生成第一层

			while (!assignSecondRows()) {// 生成第二层，失败则重新生成
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}	
		buildThirdRows();// 第三层确定

		for (int i = 0; i < third.length; i++) {
			for (int j = 0; j < third[i].length; j++) {
				System.out.print("third:" + third[i][j]);
			}
			System.out.println();
		}		
	}

	private void fillPool() {// 初始化由first填充pool
		pool = new Vector();

		for (int[] element : first) {
			for (int element2 : element) {
				pool.addElement(element2);
			}
		}
	}

	
	public void loadLevel() {
		this.rowCount = this.layer.totalLimit;// 第三层应该有的个数

		this.firstRates = new int[(this.layer.levelData.countRates[LevelScene.selectedLevel]).length];
		for (int i = 0; i < this.firstRates.length; i++) {
			this.firstRates[i] = this.layer.levelData.countRates[LevelScene.selectedLevel][i];
		}

		this.secondRates = new int[this.layer.levelData.demandRates[LevelScene.selectedLevel].length];
		for (int i = 0; i < this.secondRates.length; i++) {
			this.secondRates[i] = this.layer.levelData.demandRates[LevelScene.selectedLevel][i];
		}

		this.counts = new int[this.secondRates.length];// 需求的个数，在后面计算出来

		this.demandIds = new int[this.layer.levelData.demandIds[LevelScene.selectedLevel].length];
		for (int i = 0; i < this.demandIds.length; i++) {
			this.demandIds[i] = this.layer.levelData.demandIds[LevelScene.selectedLevel][i];
		}
	}

	// 初始化数组，并随机交换前一半的元素
	public int[] createIdList(int numberCount) {
		int[] idList = new int[numberCount];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = i + 1;// id从1开始
		}

		int tempNumber = 0;
		Random random = new Random();
		// Only the first half of positions start a swap, but each swaps with any index, so every
		// value 1..numberCount is kept once.
		for (int j = 0; j < numberCount / 2; j++) {
			tempNumber = idList[j];
			int tempIndex = random.nextInt(numberCount);

			idList[j] = idList[tempIndex];
			idList[tempIndex] = tempNumber;
		}
		return idList;
	}

	@SneakyThrows
	protected void fillFirstRows() {// 计算第一层
		int sumFirst = 0;
		for (int element : this.firstRates) {
			sumFirst += element;
		}
		if (sumFirst != 100) {
			throw new Exception("关卡" + LevelScene.selectedLevel + "需求个数的几率总和≠100");
		}

		int sumSecond = 0;
		for (int element : this.secondRates) {
			sumSecond += element;
		}
		if (sumSecond != 100) {
			throw new Exception("关卡" + LevelScene.selectedLevel + "需求的几率总和≠100");
		}

		this.first = new int[3][];
		this.first[0] = new int[rowCount];
		// Row lengths round down: with rowCount 10 and firstRates {50, 30, 20}, row 0 gets 10
		// slots, row 1 gets 10*50/100 = 5 and row 2 gets 2, for a total of 17.
		this.first[1] = new int[rowCount * (100 - this.firstRates[0]) / 100];
		this.first[2] = new int[rowCount * this.firstRates[2] / 100];

		int total = this.first[0].length + this.first[1].length
				+ this.first[2].length;

		int[] countArray = new int[3];
		for (int i = 0; i < countArray.length; i++) {
			countArray[i] = this.first[i].length;
		}

		int tmp = 0;

		for (int i = 0; i < this.secondRates.length; i++) {
			// With total 17 and secondRates {40, 30, 30}, counts start as 6, 5 and 5, which is one
			// slot short of the total.
			counts[i] = (int) (total * this.secondRates[i]) / 100;
			// add is the free space left in the rows below row i, so demand 0 is checked against
			// row 0 and demand 1 against row 1 plus what is still free in row 0; later demands are
			// not checked.
			tmp = Math.min(2, i);

			int add = 0;
			while (tmp > 0) {
				add += countArray[tmp - 1];
				tmp--;
			}

			if (i < 2 && counts[i] > first[i].length + add) {
				throw new Exception("需求：" + this.demandIds[i] + "总数："
						+ counts[i] + "超过剩下不重复的空位："
						+ (first[i].length + add));
			}

			// Demand i fills from the left of row min(i, 2) and falls back to lower rows once that
			// row is full. In the example, demand 0 takes 6 slots of row 0, demand 1 takes all of
			// row 1, and demand 2 takes both slots of row 2 and then 3 of row 0.
			for (int j = 0; j < counts[i]; j++) {
				if (countArray[2] > 0 && i >= 2) {
					this.first[2][first[2].length - countArray[2]] = this.demandIds[i];
					countArray[2]--;
				} else if (countArray[1] > 0 && i >= 1) {
					this.first[1][first[1].length - countArray[1]] = this.demandIds[i];
					countArray[1]--;
				} else {
					this.first[0][first[0].length - countArray[0]] = this.demandIds[i];
					countArray[0]--;
				}
			}// for j
		}// for i

		// Any slot still free in row i takes demandIds[i], so counts ends up matching the slot
		// total; in the example counts[0] becomes 7.
		for (int i = 0; i < this.first.length; i++) {
			for (int j = this.first[i].length - countArray[i]; j < this.first[i].length; j++) {
				this.first[i][j] = this.demandIds[i];
				counts[i]++;
			}
			countArray[i] = 0;
		}
	}

	// 分配第二层，创建result，更新pool
	// 该算法是随机的，如果生成的无法满足条件，返回false，需要重新生成
	@SneakyThrows
	public boolean assignSecondRows() {
		if (this.first == null) {
			throw new Exception("执行createFirst创建first数值");
		}

		if (this.pool == null || this.pool.size() == 0) {
			fillPool(); // 填充 pool
		}

		// Works on a copy so that a retry starts again from the full counts.
		int[] remain = new int[this.counts.length];
		for (int i = 0; i < counts.length; i++) {
			remain[i] = this.counts[i];
		}

		Random rand = new Random();
		this.result = new int[this.first.length][];

		// Rows fill from row 2 down, so when row i is drawn every row above it is complete and can
		// be checked.
		for (int i = this.first.length-1; i >= 0 ; i--) {
			this.result[i] = new int[this.first[i].length];
			for (int j = 0; j < this.result[i].length; j++) {
				// 在result[i][j]的下面没有demandIds[k]的前提下随机赋值
				boolean bFound;
				Vector candidates = new Vector();// 侯选

				for (int k = 0; k < remain.length; k++) {
					if (remain[k] <= 0) {
						continue;
					}

					bFound = false;
					for (int h = i + 1; h <= this.first.length-1; h++) {
						if (j >= result[h].length){
							break;
						}
						if (result[h][j] == this.demandIds[k]) {
							bFound = true;
							break;
						}
					}
					if (!bFound) {
						candidates.addElement(k);
					}
				}

				// Every id with copies left already sits above this slot in column j.
				if (candidates.size() == 0) {// 没有可用的候选
					return false;
				}
				int id = rand.nextInt(candidates.size());
				this.result[i][j] = this.demandIds[(Integer) candidates.elementAt(id)];
				remain[(Integer) candidates.elementAt(id)]--;
			}
		}
		return true;
	}

	//-s--第三层------------------------------------------------------------
	public void buildThirdRows() {
		this.third = new int[this.rowCount][];
		// idList holds 1..rowCount once each, so every third entry takes a different column of
		// result.
		int[] idList = createIdList(this.result[0].length);
		for (int i = 0; i < this.third.length; i++) {
			// A column's height is the number of rows that reach it: with row lengths 10, 5 and 2,
			// column 4 gives result[0][3] and result[1][3].
			if (this.result[2].length >= idList[i]) {
				this.third[i] = new int[3];
			}  else if (this.result[1].length >= idList[i]) 
			{
				this.third[i] = new int[2];
			} else {
				this.third[i] = new int[1];
			}

			for (int j = 0; j < this.third[i].length; j++) {
				this.third[i][j] = this.result[j][idList[i] - 1];
			}
		}
	}
	//-e--第三层------------------------------------------------------------
}
