-- The app's asset database, src/main/assets/databases/zhuanshuchaxun8.db (see README).
-- Content tables hold a small sample; the user tables start empty.
PRAGMA user_version = 1;

CREATE TABLE ziku (hanzi TEXT, bushou TEXT);
INSERT INTO ziku VALUES
 ('丁','一'),('七','一'),('三','一'),('上','一'),
 ('仁','人'),('他','人'),('你','人'),('们','人'),
 ('叶','口'),('右','口'),('吃','口'),('吗','口'),
 ('本','木'),('李','木'),('林','木'),('村','木'),
 ('盲','目'),('直','目'),('看','目'),('眼','目'),
 ('笔','竹'),('笑','竹'),('第','竹'),('等','竹'),
 ('計','言'),('訓','言'),('記','言'),('語','言'),
 ('針','金'),('釘','金'),('鋼','金'),('鐵','金'),
 ('韶','音'),('韻','音'),('響','音'),
 ('髙','高'),('敲','高'),
 ('麼','麻'),('麾','麻'),
 ('墨','黑'),('默','黑'),('黔','黑'),('點','黑');

CREATE TABLE fantojian (fan TEXT, jian TEXT);
INSERT INTO fantojian VALUES
 ('書','书'),('漢','汉'),('語','语'),('學','学'),('國','国'),('說','说'),('見','见'),('門','门'),
 ('馬','马'),('鳥','鸟'),('風','风'),('龍','龙'),('東','东'),('車','车'),('體','体'),('篆','篆');

CREATE TABLE history (words TEXT, ctime TEXT);
CREATE TABLE favorite (word TEXT, ctime TEXT);
CREATE TABLE bfavorite (bid INTEGER, beitie TEXT, shujiaOrChaodai TEXT, shuti TEXT, pageCount INTEGER, ctime TEXT);
CREATE TABLE bshistory (keyword TEXT, ctime TEXT);
CREATE TABLE bookmark (bid TEXT, shujia TEXT, beitie TEXT, pagecount INTEGER, pageindex INTEGER, ctime TEXT);

CREATE TABLE xingjinzi (word_count INTEGER, type TEXT, word TEXT, image TEXT, pinyin TEXT, comments TEXT);
INSERT INTO xingjinzi VALUES
 (2,'形近','己|已','','jǐ|yǐ','己：自己；已：已经。'),
 (2,'形近','戊|戌','','wù|xū','戊为天干第五，戌为地支第十一。'),
 (2,'形近','未|末','','wèi|mò','未：上短下长；末：上长下短。'),
 (2,'形近','土|士','','tǔ|shì','土：上短下长；士：上长下短。'),
 (2,'形近','日|曰','','','日：窄长；曰：扁宽。');

CREATE TABLE shuoinfo (id INTEGER, title TEXT, author TEXT, "desc" TEXT, image TEXT, dir TEXT);
INSERT INTO shuoinfo VALUES
 (1,'说文解字部首','许慎','东汉许慎《说文解字》五百四十部首。','a1.jpg','swbs1'),
 (2,'说文部首（篆刻本）','邓石如','清邓石如篆书说文部首。','a2.jpg','swbs2');

CREATE TABLE shuowenbushou (id INTEGER, catagory INTEGER, word TEXT, yin TEXT, yi TEXT, fanzi TEXT);
INSERT INTO shuowenbushou VALUES
 (1,1,'一','yī','惟初太始，道立于一。','一'),(2,1,'上','shàng','高也。','上'),(3,1,'示','shì','天垂象，见吉凶。','示'),
 (4,1,'三','sān','天地人之道也。','三'),(5,1,'王','wáng','天下所归往也。','王'),(6,1,'玉','yù','石之美。','玉'),
 (7,1,'珏','jué','二玉相合为一珏。','珏'),(8,1,'气','qì','云气也。','氣'),(9,1,'士','shì','事也。','士'),
 (10,1,'丨','gǔn','上下通也。','丨'),(11,1,'屮','chè','草木初生也。','屮'),(12,1,'艸','cǎo','百卉也。','艸'),
 (13,1,'N','rù','陈草复生也。','蓐'),(14,1,'茻','mǎng','众草也。','茻'),
 (15,2,'小','xiǎo','物之微也。','小'),(16,2,'八','bā','别也。','八'),(17,2,'釆','biàn','辨别也。','釆'),
 (18,2,'半','bàn','物中分也。','半'),(19,2,'牛','niú','大牲也。','牛'),(20,2,'口','kǒu','人所以言食也。','口'),
 (21,3,'言','yán','直言曰言。','言'),(22,3,'又','yòu','手也。','又');

CREATE TABLE font (id INTEGER, name TEXT, display_name TEXT, "desc" TEXT, word_count INTEGER, active_fl INTEGER);
INSERT INTO font VALUES
 (1,'hyzs','{"sc":"汉仪篆书","tc":"漢儀篆書","en":"HY Zhuanshu"}','汉仪篆书',6000,1),
 (2,'fzxz','{"sc":"方正小篆","tc":"方正小篆","en":"FZ Xiaozhuan"}','方正小篆',7000,1),
 (3,'bsdswxz','{"sc":"说文小篆","tc":"說文小篆","en":"Shuowen Xiaozhuan"}','说文小篆',9000,1),
 (4,'hkxz','{"sc":"华康新篆","tc":"華康新篆","en":"HK Xinzhuan"}','华康新篆',5000,1),
 (5,'jdz','{"sc":"九叠篆","tc":"九疊篆","en":"Jiudie Zhuan"}','九叠篆',3000,1);
