/*
 * Holds a scene table as one jagged int array that the constructor fills and that is exposed as a
 * public field. A row whose first value is 1 describes one level of a scene item. It stores the
 * row index of that item's next level, with -1 on the last level, and the indices of the extra
 * rows that go with it. Rows whose first value is 0 are those extra rows and hold no links of
 * their own. Links are absolute row positions, so inserting or deleting a row shifts every later
 * index and breaks each link that points past it.
 */
package XTS.org.cn.game.level;

import XTS.org.cn.game.activity.yxjd.R;

/**
 * In head rows the second value sets the width. With 2, three drawable ids follow; with 1, two
 * follow, and every later field then sits one slot further left. After the drawables come two
 * ints, the chain number, and the level within the chain. Then come seven ints, the next-level row
 * index, a count n, and n extra-row indices. A head row is therefore 18 + n or 17 + n values long,
 * and n may be 0, as in the plant and door rows.
 */
public class LevelData {
	
	/**
	 * The rows have different lengths, so code reading a row has to check its first two values
	 * before indexing into it. Each extra row here is 15 values: one drawable id, four ints, the
	 * owning chain number, one int, then six ints. The final modifier fixes only the outer array
	 * reference. Rows and their values can still be overwritten through this public field.
	 */
	public final int entries[][];
	/**
	 * Each call builds a new table, so separate instances share no row arrays. The drawable ids
	 * come from the generated Android resource class R and are fixed when the app is built.
	 */
	public LevelData()
	{
		// Chain 1 starts at row 0. Its next indices lead to rows 3, 8, 11, 16 and 19, and row 19
		// ends the chain with -1. Row 0 lists two extras, rows 1 and 2, and row 19 lists four,
		// rows 20 to 23. Links need not point forward: chain 6 goes from row 75 to row 183 and
		// then back to row 81. Several head rows can list the same extra row, as rows 24 and 27
		// both use 25 and 26. Listed order can vary, as in 166,165. Rows 52 and 56 point at rows
		// 187 to 190, which sit at the very end of the table. The literal 00 is plain zero.
		entries=new int[][]
		{
		{1,2,	R.drawable.barman,R.drawable.bar0,R.drawable.bar0_anu,   152,175,	1,  1,	10, 30, 163,108,	10, 0,   20, 3, 2,1,2},//用户1级时的数据
		//额外动画
		{0,1,	R.drawable.bardeng0,	260, 176,    280, 186,		1, 1,		34,25,  -6,10,  	2, 10},
		{0,1,	R.drawable.bardeng0,	287, 191,    307, 201,		1, 1,		34,25,  -6,10,  	2, 10},
		{1,2,	R.drawable.barman,R.drawable.bar1,R.drawable.bar1_anu,    121, 166,	1, 2,	40, 92, 204,121,10, 0,20, 8, 4,4,5,6,7},//用户2级时的数据
		{0,1,	R.drawable.bardeng0,	217, 165,    237, 175,		1, 1,		34,25,  -6,10,  	2, 10},
		{0,1,	R.drawable.bardeng0,	245, 180,    265, 190,		1, 1,		34,25,  -6,10,  	2, 10},
		{0,1,	R.drawable.bardeng0,	270, 197,    290, 207,		1, 1,		34,25,  -6,10,  	2, 10},
		{0,1,	R.drawable.bardeng0,	297, 212,    317, 222,		1, 1,		34,25,  -6,10,  	2, 10},
		{1,2,	R.drawable.barman,R.drawable.bar2,R.drawable.bar2_anu,    153, 185,	1, 3,	50, 82, 146,104,30, 0,20,11, 2 , 9,10 },//用户3级时的数据
		{0,1,	R.drawable.bardeng1,	265, 174,    285, 184,		1, 1,		32,35,  -7,20,  	2, 21},
		{0,1,	R.drawable.bardeng1,	287, 189,    307, 199,		1, 1,		32,35,  -7,20,  	2, 21},
		{1,2,	R.drawable.barman,R.drawable.bar3,R.drawable.bar3_anu,    124, 172,	1, 4,	150, 100, 178,118,30, 0,20,16,   4 ,12 ,13, 14, 15},//用户4级时的数据
		{0,1,	R.drawable.bardeng1,	230, 156,    250, 166,		1, 1,		32,35,  -7,20,  	2, 21},
		{0,1,	R.drawable.bardeng1,	251, 168,    271, 178,		1, 1,		32,35,  -7,20,  	2, 21},
		{0,1,	R.drawable.bardeng1,	272, 182,    292, 192,		1, 1,		32,35,  -7,20,  	2, 21},
		{0,1,	R.drawable.bardeng1,	291, 195,    311, 205,		1, 1,		32,35,  -7,20,  	2, 21},
		{1,2,	R.drawable.barman,R.drawable.bar4,R.drawable.bar4_anu,    135, 153,	1, 5,	200, 97, 142,133,100, 0,20, 19,   2 ,17 ,18 },//用户5级时的数据
		//额外动画
		{0,1,	R.drawable.bardeng2,	230, 147,    250, 157,		1, 1,		33,39,  -6,25,  	2, 24},
		{0,1,	R.drawable.bardeng2,	260, 170,    280, 180,		1, 1,		33,39,  -6,25,  	2, 24},
		{1,2,	R.drawable.barman,R.drawable.bar4,R.drawable.bar4_anu,    135, 153,	1, 6,	0, 97, 142,133,100, 0,20, -1,   4 ,20 ,21,22,23},//用户6级时的数据
		{0,1,	R.drawable.bardeng2,	187, 135,    207, 145,		1, 2,		33,39,  -2,26,  	1, 23},
		{0,1,	R.drawable.bardeng2,	227, 141,    247, 151,		1, 1,		33,39,  -6,25, 	 	2, 24},
		{0,1,	R.drawable.bardeng2,	260, 160,    280, 170,		1, 1,		33,39,  -6,25,  	2, 24},
		{0,1,	R.drawable.bardeng2,	272, 185,    292, 195,		1, 3,		33,39,  -6,23,  	-6, 19},
		{1,1,R.drawable.zuoyou0,R.drawable.zuoyou0_anu,     514, 65,		2, 1,	12, 20, 80,65 , 12,-40,  60,27 , 2 ,25,26 },//用户1级时的数据,桌右1
		{0,1,	R.drawable.zuoyoudeng0,	491, 83,    491, 83,	2, 3,	39, 38,  	4,13,	13, 11},
		{0,1,	R.drawable.zuoyoudeng0,	583, 69,    583, 69,	2, 4,	39, 38,  	-6,14,		-12,12},
		{1,1,R.drawable.zuoyou0,R.drawable.zuoyou0_anu,     514, 65,		2, 2,	48, 20, 80,65 , 12,-40,  60,30 , 4 ,25,26, 28,29},//用户2级时的数据,桌右1
		{0,1,	R.drawable.zuoyoudeng1,	517, 40,    537, 50,	2, 1,	39, 38,  	-1,20,	3, 22},
		{0,1,	R.drawable.zuoyoudeng1,	559, 111,    579, 121,	2, 2,	39, 38,  	0,15,	3, 12},
		{1,1,R.drawable.zuoyou1,R.drawable.zuoyou1_anu,     490, 31,		2, 3,	60, 56, 103,112 , 36,-40,  60,33 , 2 ,31,32},//用户3级时的数据,桌右2
		{0,1,	R.drawable.zuoyoudeng2,	469, 76,    489, 86,	2, 3,	45, 53,  	11,16,	22, 16},
		{0,1,	R.drawable.zuoyoudeng3,	576, 54,    596, 64,	2, 4,	44, 60,  	-6,28,	-8, 25},
		{1,1,R.drawable.zuoyou1,R.drawable.zuoyou1_anu,     490, 31,		2, 4,	90, 56, 103,112 , 36,-40,  60,38 , 4 ,34,35,36,37},//用户4级时的数据,桌右2
		{0,1,	R.drawable.zuoyoudeng2,	463, 70,    483, 80,	2, 3,	45, 53,  	11,16,	22, 16},
		{0,1,	R.drawable.zuoyoudeng2,	484, 99,    504, 109,	2, 3,	45, 53,  	11,16,	22, 16},
		{0,1,	R.drawable.zuoyoudeng3,	576, 47,    596, 57,	2, 4,	44, 60,  	-6,28,	-8, 25},
		{0,1,	R.drawable.zuoyoudeng3,	588, 75,    608, 85,	2, 4,	44, 60,  	-6,28,	-8, 25},
		{1,1,R.drawable.zuoyou1,R.drawable.zuoyou1_anu,     490, 31,		2, 5,	240, 56, 103,112 , 36,-40,  60,41 , 6 ,34,35,36,37,39,40},//用户5级时的数据,桌右2
		{0,1,	R.drawable.zuoyoudeng4,	511, 33,    531, 43,	2, 1,	36, 25,  	-1,14,	4, 19},
		{0,1,	R.drawable.zuoyoudeng4,	552, 119,    572, 129,	2, 2,	36, 25,  	2,10,	4, 10},
		{1,1,R.drawable.zuoyou2,R.drawable.zuoyou2_anu,     477, 31,		2, 6,	300, 26, 125,106 , 120,-40,  60,46 , 4,42,43,44,45 },//用户6级时的数据,桌右3
		{0,1,	R.drawable.zuoyoudeng5,	457, 68,    477, 78,	2, 3,	36, 38,  	7,12,	15, 15},
		{0,1,	R.drawable.zuoyoudeng5,	480, 92,    500, 102,	2, 3,	36, 38,  	7,12,	15, 15},
		{0,1,	R.drawable.zuoyoudeng5,	577, 40,    597, 50,	2, 4,	36, 38,  	-3,13,	-4, 18},
		{0,1,	R.drawable.zuoyoudeng5,	593, 72,    613, 82,	2, 4,	36, 38,  	-3,13,	-4, 18},
		{1,1,R.drawable.zuoyou2,R.drawable.zuoyou2_anu,    477, 31,		2, 7,	0, 26, 125,106 , 120,-40,  60,-1 , 6 ,42,43,44,45,47,48  },//用户7级时的数据,桌右3
		{0,1,	R.drawable.zuoyoudeng6,	513, 22,    533, 32,	2, 1,	30, 41,  	-5,22,	-1, 22},
		{0,1,	R.drawable.zuoyoudeng6,	549, 111,    569, 121,	2, 2,	30, 41,  	-2,19,	-1, 12},
		//马桶
		{1,1,R.drawable.wc0,R.drawable.wc0_anu,    	397, 235,	 	3, 1,	30, 30, 67, 76,0,0,		60,51 ,1 ,50 },//用户1级时的数据
		{0,1,	R.drawable.wcdian0,	394, 210,    414, 220,		3, 1,	63, 27,  25,7,	25, 7},
		{1,1,R.drawable.wc2,R.drawable.wc2_anu,    	397, 237,	 	3, 2,	150, 37, 64, 74,0,	0,		60,52 ,1 ,50 },//用户2级时的数据
		{1,1,R.drawable.wc3,R.drawable.wc3_anu,    	369, 233,	 	3, 3,	00, 48, 94, 95,0,	0,		60,-1 ,2 ,187,188 },//用户3级时的数据
		//小便池
		{1,1,R.drawable.wc1,R.drawable.wc1_anu,    	537, 404,	 4, 1,	30, 39, 65, 77,0,-30,		30,55 ,1 ,54 },//用户1级时的数据
		{0,1,	R.drawable.wcdian0,	527, 385,    547, 395,		4, 1,	63, 27,  25,7,	25, 7},
		{1,1,R.drawable.wc4,R.drawable.wc4_anu,    	539, 404,	 4, 2,	150, 39, 65, 77,0,-30,		30,56 ,1 ,54 },//用户2级时的数据
		{1,1,R.drawable.wc5,R.drawable.wc5_anu,    	531, 400,	 4, 3,	30, 50, 88, 100,0,-30,		30,-1 ,2 ,189,190 },//用户3级时的数据
		//修剪机
		{1,2,	R.drawable.xiujianv0,R.drawable.xiujia0,R.drawable.xiujianv0_anu,   284,56,	5,  1,	50, 14, 70,73, 14,0,			 60, 59,1,58  },//用户1级时的数据
		{0,1,	R.drawable.xiujiadeng0,	357, 38,    377, 48,		5, 1,	37, 38,  	-10,15,  -12, 14},
		{1,2,	R.drawable.xiujianv0,R.drawable.xiujia0,R.drawable.xiujianv0_anu,   284,56,	5,  2,	50, 56, 70,73, 14,0,			 60, 62,2,60,61 },//用户2级时的数据
		{0,1,	R.drawable.xiujiadeng0,	350, 29,    370, 39,		5, 1,	37, 38,  	-10,15,  -12, 14},
		{0,1,	R.drawable.xiujiadeng0,	364, 51,    384, 61,		5, 1,	37, 38,  	-10,15,  -12, 14},
		{1,2,	R.drawable.xiujianv1,R.drawable.xiujia1,R.drawable.xiujianv1_anu,   278,53,	5,  3,	50, 70, 70,73, 42,0,			 60, 64, 1,63  },//用户3级时的数据
		{0,1,	R.drawable.xiujiadeng1,	362, 22,    382, 32,		5, 1,	33, 48,  	-8,22,  -5, 26},
		{1,2,	R.drawable.xiujianv1,R.drawable.xiujia1,R.drawable.xiujianv1_anu,   278,53,	5,  4,	50, 70, 70,73, 42,0,			 60, 67,2,65,66},//用户4级时的数据
		{0,1,	R.drawable.xiujiadeng1,	351, 13,    371, 23,		5, 1,	33, 48,  	-8,22,  -5, 26},
		{0,1,	R.drawable.xiujiadeng1,	370, 39,    390, 49,		5, 1,	33, 48,  	-8,22,  -5, 26},
		{1,2,	R.drawable.xiujianv2,R.drawable.xiujia2,R.drawable.xiujianv2_anu,   281,50,	5,  5,	50, 70, 70,73, 140,0,			 60, 69,1,68  },//用户5级时的数据
		{0,1,	R.drawable.xiujiadeng2,	357, 44,    377, 54,		5, 1,	29, 31,  	-11,14,  -9, 13},
		{1,2,	R.drawable.xiujianv2,R.drawable.xiujia2,R.drawable.xiujianv2_anu,   281,40,	5,  6,	50, 70, 70,73, 140,0,			 60, -1,2,70,71},//用户6级时的数据
		{0,1,	R.drawable.xiujiadeng2,	355, 31,    375, 41,		5, 1,	30, 30,  	-11,14,  -9, 13},
		{0,1,	R.drawable.xiujiadeng2,	359, 57,    379, 67,		5, 1,	30, 30,  	-11,14,  -9, 13},
		//电视
		{1,1,	R.drawable.book0,R.drawable.book0_anu,     502, 188,		6, 1,		16, 65, 129,129,	16, 0,  120, 75,2,73,74},
		{0,1,	R.drawable.ditan,	500, 180,    520, 190,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	539, 170,    559, 180,		6, 1,	30, 30,  	0,0,  0, 0},
		{1,1,	R.drawable.book1,R.drawable.book1_anu,     512, 187,		6, 2,		64, 62, 116,124,	48, 0,  120, 183,2,76,77},
		{0,1,	R.drawable.ditan,	500, 180,    520, 188,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	539, 170,    559, 176,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	466, 188,    486, 198,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	500, 176,    520, 186,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	534, 166,    554, 176,		6, 1,	30, 30,  	0,0,  0, 0},
		{1,1,	R.drawable.book3,R.drawable.book3_anu,     491, 173,		6, 4,		0, 68, 187,136,	160, 0,  120, -1,3,82,83,84},
		{0,1,	R.drawable.ditan,	485, 183,    505, 193,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	521, 170,    541, 180,		6, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.ditan,	560, 156,    580, 166,		6, 1,	30, 30,  	0,0,  0, 0},
		//凳子的数据
		{1,1,R.drawable.tiaowuji0,R.drawable.tiaowuji0_anu,     66,  13,	7, 1,	72, 56, 92,101,  18,100, 60, 87,1, 86},
		{0,1,	R.drawable.deng,	80, 25,    130, 25,		7, 1,	30, 30,  	0,0,  0, 0},//凳子
		{1,1,R.drawable.tiaowuji1,R.drawable.tiaowuji1_anu,     69,   9,	7, 2,	360, 57, 99,114,  54,100, 60, 88,1,86},
		{1,1,R.drawable.tiaowuji2,R.drawable.tiaowuji2_anu,     59,  16,	7, 3,	00, 62, 108,121,  180,100, 60, -1,1,86},
		
		
		//植物数据
		{1,1,R.drawable.zhiwuc0,R.drawable.zhiwuc0_anu,   90,  159,	8, 1,		100,  20, 26,40, 	0,0,   60, 90,0 },
		{1,1,R.drawable.zhiwuc1,R.drawable.zhiwuc1_anu,   88,  159,	8, 2,		300,  21, 30,42, 	0,0,   60, 91,0 },
		{1,1,R.drawable.zhiwuc2,R.drawable.zhiwuc2_anu,   88,  156,	8, 3,		00,  27, 32,54, 		0,0,   60, -1,0},
		
		{1,1,R.drawable.zhiwua0,R.drawable.zhiwua0_anu,   325,  232,	9, 1,		100,  25, 27,49, 	0,0,   60, 93,0 },
		{1,1,R.drawable.zhiwua1,R.drawable.zhiwua1_anu,   326,  233,	9, 2,		300,  29, 28,58, 	0,0,  60,  94 ,0},
		{1,1,R.drawable.zhiwua2,R.drawable.zhiwua2_anu,   319,  230,	9, 3,		00,   41, 39,82,	 	0,0,   60,-1 ,0},
		
		{1,1,R.drawable.zhiwub0,R.drawable.zhiwub0_anu,   613, 391,		10, 1,	100,  26, 26,52, 	0,0,  30, 96,0 },
		{1,1,R.drawable.zhiwub1,R.drawable.zhiwub1_anu,   614,  391,	10, 2,	300,  27, 28,55, 	0,0,  30,  97,0 },
		{1,1,R.drawable.zhiwub2,R.drawable.zhiwub2_anu,   611,  390,	10, 3,	00,   38, 33,75, 		0,0,  30,-1 ,0},
		
		//沙发数据
		{1,1,R.drawable.shafa0,R.drawable.shafa0_anu,   634,  140,	11, 1,	120, 37, 76,74, 	0,0,  60, 100,1,99 },//沙发
		{0,1,	R.drawable.deng,	631, 138,    631, 138,		11, 1,	30, 30,  	3,15,  8, 15},
		{1,1,R.drawable.shafa1,R.drawable.shafa1_anu,    623,  145,	11, 2,	360, 34, 73,68 , 		0,0,    60,103,2,101,102},
		{0,1,	R.drawable.deng,	611, 136,    611, 136,		11, 1,	30, 30,  	17, 28,  22, 31},
		{0,1,	R.drawable.deng,	653, 120,    653, 120,		11, 1,	30, 30,  	16, 26,  25, 28},
		{1,1,R.drawable.shafa2,R.drawable.shafa2_anu,    630,  138,	11, 3,	00, 40, 97,80, 		0,0,    60,   -1,2,104,105	},
		{0,1,	R.drawable.deng,	617, 154,    617, 154,		11, 1,	30, 30,  	14,17,  22, 17},
		{0,1,	R.drawable.deng,	650, 135,    650, 135,		11, 1,	30, 30,  	13,24,  19, 21},
		{1,1,R.drawable.pc0,R.drawable.pc0_anu,			659,  309,		12, 1,		24, 35, 140,150, 20, 0,   60,109,2,107,108},///鞭炮 用户1级时的动画
		{0,1,	R.drawable.pcdeng0,	646, 301,    666, 311,		12, 1,	37, 44,  	3,21,  6, 25},
		{0,1,	R.drawable.pcdeng0,	696, 256,    716, 266,		12, 1,	37, 44,  	3,21,  6, 25},
		{1,1,R.drawable.pc0,R.drawable.pc1_anu,		624,  324,		12,   2,		24, 35, 140,150, 20, 0,   60,113,3, 110,111,112},///鞭炮 用户2级时的动画
		{0,1,	R.drawable.pcdeng0,	608, 321,    628, 331,		12, 1,	37, 44,  	3,21,  6, 25},
		{0,1,	R.drawable.pcdeng0,	660, 277,    680, 287,		12, 1,	37, 44,  	3,21,  6, 25},
		{0,1,	R.drawable.pcdeng0,	711, 234,    731, 244,		12, 1,	37, 44,  	3,21,  6, 25},
		{1,1,R.drawable.pc2,R.drawable.pc2_anu,		657,  315,		12,   3,		96, 30, 140,150, 60, 0,   60,116,2,114,115},///鞭炮 用户3级时的动画
		{0,1,	R.drawable.pcdeng1,	641, 311,    661, 321,		12, 1,	39, 35,  	1,17,  4, 19},
		{0,1,	R.drawable.pcdeng1,	695, 264,    715, 274,		12, 1,	39, 35,  	1,17,  4, 19},
		{1,1,R.drawable.pc2,R.drawable.pc3_anu,		638,  319,		12,   4,		96, 30, 140,150, 60, 0,   60,120,3,117,118,119},///鞭炮 用户4级时的动画
		{0,1,	R.drawable.pcdeng1,	623, 317,    643, 327,		12, 1,	39, 35,  	1,17,  4, 19},
		{0,1,	R.drawable.pcdeng1,	666, 278,    686, 288,		12, 1,	39, 35,  	1,17,  4, 19},
		{0,1,	R.drawable.pcdeng1,	713, 238,    733, 248,		12, 1,	39, 35,  	1,17,  4, 19},
		{1,1,R.drawable.pc4,R.drawable.pc4_anu,		643,  306,		12,   5,		0,  34, 140,150, 120, 0,   60,123,2,121,122},///爆竹 用户5级时的动画
		{0,1,	R.drawable.pcdeng2,	627, 309,    647, 319,		12, 1,	36, 32,  	1,11,  2, 9},
		{0,1,	R.drawable.pcdeng2,	682, 257,    702, 267,		12, 1,	36, 32,  	1,11,  2, 9},
		{1,1,R.drawable.pc4,R.drawable.pc5_anu,		625,  325,		12,   6,		0,  34, 140,150, 120, 0,   60,-1,3,124,125,126},///爆竹 用户6级时的动画
		{0,1,	R.drawable.pcdeng2,	609, 329,    629, 339,		12, 1,	36, 32,  	1,11,  2, 9},
		{0,1,	R.drawable.pcdeng2,	655, 284,    675, 294,		12, 1,	36, 32,  	1,11,  2, 9},
		{0,1,	R.drawable.pcdeng2,	696, 238,    716, 248,		12, 1,	36, 32,  	1,11,  2, 9},
		{1,1,R.drawable.jieji0,R.drawable.jieji0_anu,		174, 377,		15,  1,		26, 62, 85,123, 	22,0,   60,129,1,128},///接吻
		{0,1,	R.drawable.deng,	244, 368,    244, 368,		15, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.jieji0,R.drawable.jieji1_anu,		145, 371,		15,  2,		26, 62, 135,123, 	22,0,   60,132,2,130,131},///接吻
		{0,1,	R.drawable.deng,	212, 361,    212, 361,		15, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.deng,	255, 373,    255, 373,		15, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.jieji2,R.drawable.jieji2_anu,		174, 375,		15,  3,		104, 50, 100,99, 	66,0,   60,134,1,133},///接吻
		{0,1,	R.drawable.deng,	237, 366,    237, 366,		15, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.jieji2,R.drawable.jieji3_anu,		157, 371,		15,  4,		104, 50, 150,99, 	66,0,   60,137,2,135,136},///接吻
		{0,1,	R.drawable.deng,	219, 361,    219, 361,		15, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.deng,	261, 371,    261, 371,		15, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.jieji4,R.drawable.jieji4_anu,		167, 362,		15,  5,		00, 59, 100,117, 	220,0,   60,139,1,138},///接吻 用户5级时的动画
		{0,1,	R.drawable.deng,	250, 365,    250, 365,		15, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.jieji4,R.drawable.jieji5_anu,		133, 351,		15,  6,		00, 59, 150,117, 	220,0,   60,-1,2,140,141},///接吻 用户6级时的动画
		{0,1,	R.drawable.deng,	213, 354,    213, 354,		15, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.deng,	269, 367,    269, 367,		15, 1,	30, 30,  	0,0,  0, 0},
				//问卷箱子数据

		{1,1,R.drawable.wwji0,R.drawable.wwji0_anu,		365, 402,			17,  1,		28, 44, 100,100, 	24,0,   30,144,1, 143},///调查问卷箱子 用户1级时的动画
		{0,1,	R.drawable.deng,	429, 394,    429, 394,	17, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.wwji0,R.drawable.wwji1_anu,		336, 400,			17,  2,		112, 44, 150,100, 	24,0,   30,147,2, 145,146},///调查问卷箱子 用户2级时的动画
		{0,1,	R.drawable.deng,	397, 389,    397, 389,	17, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.deng,	462, 388,    462, 388,	17, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.wwji2,R.drawable.wwji2_anu,		338, 391,			17,  3,		168, 67, 146,134, 	72,0,   30,149,1, 148},///调查问卷箱子 用户3级时的动画
		{0,1,	R.drawable.deng,	415, 382,    415, 382,	17, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.wwji3,R.drawable.wwji3_anu,		335, 389,			17,  4,		560, 67, 146,134, 	100,0,   30,152,2, 150,151},///调查问卷箱子 用户4级时的动画
		{0,1,	R.drawable.deng,	411, 377,    411, 377,	17, 1,	30, 30,  	0,0,  0, 0},
		{0,1,	R.drawable.deng,	465, 390,    465, 390,	17, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.wwji4,R.drawable.wwji4_anu,		344, 387,			17,  5,		00, 62, 150,121, 	240,0,   30,-1,1, 153},///调查问卷箱子 用户5级时的动画
		{0,1,	R.drawable.deng,	439, 387,    439, 387,	17, 1,	30, 30,  	0,0,  0, 0},
		//KTV箱子数据
		{1,1,R.drawable.ktv0,R.drawable.ktv0_anu,		105, 275,			19,  1,		30, 39, 100,70, 	26,-40,   30,156,1, 155},///ktv箱子 用户1级时的动画
		{0,1,	R.drawable.deng,	115, 290,    160, 295,	19, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.ktv1,R.drawable.ktv1_anu,		104, 270,			19,  2,		120, 39, 110,70, 	26,-40,   30,158,1, 157},///ktv箱子 用户2级时的动画
		{0,1,	R.drawable.deng,	115, 290,    160, 295,	19, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.ktv2,R.drawable.ktv2_anu,		101, 273,			19,  3,		150, 57, 110,78, 	78,-40,   30,160,1, 159},///ktv箱子 用户3级时的动画
		{0,1,	R.drawable.deng,	115, 290,    160, 290,	19, 1,	30, 30,  	0,0,  0, 0},
		{1,1,R.drawable.ktv3,R.drawable.ktv3_anu,		97, 265,			19,  4,		00, 45, 116,91, 	260,-40,   30,-1,1, 161},///ktv箱子 用户4级时的动画
		{0,1,	R.drawable.deng,	115, 290,    160, 290,	19, 1,	30, 30,  	0,0,  0, 0},
		//电碗数据
		{1,1,R.drawable.dianwan0,R.drawable.dianwan0_anu,		268, 383,			20,  1,		32, 49, 100,100, 	28,0,   50,164,1, 163},///电碗动画 用户1级时的动画
		{0,1,	R.drawable.dianwandeng0,	331, 369,    341, 379,	20, 1,	30, 30,  	-1,10,  9, 10},
		{1,1,R.drawable.dianwan0,R.drawable.dianwan0_anu,		268, 383,			20,  2,		128, 49, 100,100, 	28,0,   50,167,2, 166,165},///电碗动画 用户2级时的动画
		{0,1,	R.drawable.dianwandeng0,	320, 366,    330, 376,	20, 1,	30, 30,  	-1,10,  9, 10},
		{0,1,	R.drawable.dianwandeng0,	348, 376,    358, 386,	20, 1,	30, 30,  	-1,10,  9, 10},
		{1,1,R.drawable.dianwan1,R.drawable.dianwan1_anu,		277, 398,			20,  3,		160, 48, 100,100, 	84,0,   50,169,1, 168},///电碗动画 用户3级时的动画
		{0,1,	R.drawable.dianwandeng0,	329, 375,    339, 385,	20, 1,	30, 30,  	-1,10,  9, 10},
		{1,1,R.drawable.dianwan1,R.drawable.dianwan1_anu,		277, 398,			20,  4,		480, 48, 100,100, 	84,0,   50,172,2, 171,170},///电碗动画 用户4级时的动画
		{0,1,	R.drawable.dianwandeng0,	316, 363,    326,  373,	20, 1,	30, 30,  	-1,10,  9, 10},
		{0,1,	R.drawable.dianwandeng0,	346, 373,    356,  383,	20, 1,	30, 30,  	-1,10,  9, 10},
		{1,1,R.drawable.dianwan2,R.drawable.dianwan2_anu,		279, 382,			20,  5,		640, 44, 100,100, 	240,0,   50,174,1, 173},///电碗动画 用户5级时的动画
		{0,1,	R.drawable.dianwandeng0,	332, 366,    342,  376,	20, 1,	30, 30,  	-1,10,  9, 10},
		{1,1,R.drawable.dianwan2,R.drawable.dianwan2_anu,		279, 382,			20,  6,		00, 44, 100,100, 	240,0,   50,-1,2, 176,175},///电碗动画 用户6级时的动画
		{0,1,	R.drawable.dianwandeng0,	310, 361,    320,  371,	20, 1,	30, 30,  	-1,10,  9, 10},
		{0,1,	R.drawable.dianwandeng0,	341, 372,    351,  382,	20, 1,	30, 30,  	-1,10,  9, 10},
		//蛋糕数据
		{1,1,R.drawable.danzhu0,R.drawable.danzhu0_anu,		84, 351,			21,  1,		136, 26, 100,100, 	30,0,  60,179,1, 178},///蛋糕动画 用户1级时的动画
		{0,1,	R.drawable.deng,	150, 352,    150, 350,	21, 1,	30, 30,  	0,0,   0,0},
		{1,1,R.drawable.danzhu1,R.drawable.danzhu1_anu,		81, 349,			21,  2,		680, 61, 100,100, 	90,0,  60,181,1, 180},///蛋糕动画 用户2级时的动画
		{0,1,	R.drawable.deng,	150, 352,    150, 340,	21, 1,	30, 30,  	0,0,   0,0},
		{1,1,R.drawable.danzhu2,R.drawable.danzhu2_anu,		81, 341,			21,  3,		00, 73, 100,100, 	300,0, 60,-1,1, 182},///蛋糕动画 用户3级时的动画
		{0,1,	R.drawable.deng,	150, 352,    150, 335,	21, 1,	30, 30,  	0,0,   0,0},
		//电视桌数据
		{1,1,R.drawable.book2,R.drawable.book2_anu,		480, 182,			6,  3,		320, 62, 163,124, 	160,0,  120,81,3, 78,79,80},///电视机 用户3级时的动画
		//门数据
		{1,1,R.drawable.men0,R.drawable.men0_anu,		696, 1,			22,  1,		30, 45, 170,93, 	  0,25,  111,185,0},///门1级时的动画
		{1,1,R.drawable.men1,R.drawable.men1_anu,		696, 1,			22,  2,		500, 45, 170,93, 	  0,25,  111,186,0},///门2级时的动画
		{1,1,R.drawable.men2,R.drawable.men2_anu,		696, 1,			22,  3,		00, 45, 170,93, 	  0,25,  111,-1,0},///门3级时的动画
		////////////////////////////////////////////////额外动画
		{0,1,	R.drawable.deng,	394, 210,    394, 220,		3, 1,	63, 27,  -20,6,  -20, 6},
		{0,1,	R.drawable.wcdian0,	394, 210,    434, 220,		3, 1,	63, 27,  35,7,	35, 7},
		{0,1,	R.drawable.deng,	527, 385,    527, 395,		4, 1,	63, 27,  -20,6,  -20, 6},
		{0,1,	R.drawable.wcdian0,	527, 385,    567, 395,		4, 1,	63, 27,  35,7,	35, 7},
		};
	}
}
