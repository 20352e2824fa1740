#!/usr/bin/env python3
"""Makes src/main/assets/cities.db, the bundled cities database (PRAGMA user_version = its version)."""
import os, sqlite3

VERSION = 1
# (ID, ParentId, Name, ShortName, Code, Level, PinYin, IsHot, QueryCode)
PROVINCES = [(1, 0, '北京市', '北京', 110000, 1, 'beijing', 0, 0), (2, 0, '上海市', '上海', 310000, 1, 'shanghai', 0, 0),
             (3, 0, '天津市', '天津', 120000, 1, 'tianjin', 0, 0), (4, 0, '河北省', '河北', 130000, 1, 'hebei', 0, 0),
             (5, 0, '广东省', '广东', 440000, 1, 'guangdong', 0, 0), (6, 0, '浙江省', '浙江', 330000, 1, 'zhejiang', 0, 0),
             (7, 0, '江苏省', '江苏', 320000, 1, 'jiangsu', 0, 0), (8, 0, '四川省', '四川', 510000, 1, 'sichuan', 0, 0),
             (9, 0, '湖北省', '湖北', 420000, 1, 'hubei', 0, 0), (10, 0, '陕西省', '陕西', 610000, 1, 'shaanxi', 0, 0)]
CITIES = [(35, 1, '北京', '北京', 110100, 2, 'beijing', 1, 1101), (36, 2, '上海', '上海', 310100, 2, 'shanghai', 1, 3101),
          (37, 4, '廊坊', '廊坊', 131000, 2, 'langfang', 0, 1310), (38, 3, '天津', '天津', 120100, 2, 'tianjin', 1, 1201),
          (39, 5, '广州', '广州', 440100, 2, 'guangzhou', 1, 4401), (40, 5, '深圳', '深圳', 440300, 2, 'shenzhen', 1, 4403),
          (41, 6, '杭州', '杭州', 330100, 2, 'hangzhou', 1, 3301), (42, 7, '南京', '南京', 320100, 2, 'nanjing', 0, 3201),
          (43, 7, '苏州', '苏州', 320500, 2, 'suzhou', 0, 3205), (44, 8, '成都', '成都', 510100, 2, 'chengdu', 1, 5101),
          (45, 9, '武汉', '武汉', 420100, 2, 'wuhan', 0, 4201), (46, 10, '西安', '西安', 610100, 2, 'xian', 0, 6101),
          (47, 4, '石家庄', '石家庄', 130100, 2, 'shijiazhuang', 0, 1301), (48, 4, '保定', '保定', 130600, 2, 'baoding', 0, 1306)]

path = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'cities.db')
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute('''CREATE TABLE city (ID INTEGER PRIMARY KEY, ParentId INTEGER, Name TEXT, ShortName TEXT, Code INTEGER,
  ParentCode INTEGER, Level INTEGER, Enable INTEGER, ShowStatus INTEGER, ThirdStatus INTEGER, Lng TEXT, Lat TEXT,
  AnotherName TEXT, PinYin TEXT, IsHot INTEGER, OwnerCity INTEGER, SecondId INTEGER, SecondName TEXT, FirstId INTEGER,
  FirstName TEXT, QueryCode INTEGER, AgentId INTEGER)''')
names = {p[0]: p for p in PROVINCES}
for (i, parent, name, short, code, level, pinyin, hot, query) in PROVINCES + CITIES:
    p = names.get(parent)
    db.execute('INSERT INTO city VALUES (?,?,?,?,?,?,?,1,1,0,"","",?,?,?,?,?,?,?,?,?,?)',
               (i, parent, name, short, code, p[4] if p else 0, level, name, pinyin, hot, i,
                i if level == 2 else 0, name if level == 2 else '', parent if p else i, p[2] if p else name,
                query, i if level == 2 else 0))
db.execute('PRAGMA user_version = %d' % VERSION)
db.commit()
db.close()
